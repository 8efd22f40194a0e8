package dev.galrirex.gitlab.ci.maven.plugin

import mu.KotlinLogging

/**
 * Top-level logger shared by this package.
 */
internal val logger = KotlinLogging.logger{}
