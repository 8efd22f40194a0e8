@file:JvmName("BuildMojoKt")

package dev.galrirex.gitlab.ci.maven.plugin

import mu.KotlinLogging

/**
 * Top-level logger shared by this package; the file name is pinned so its class stays BuildMojoKt.
 */
internal val logger = KotlinLogging.logger{}
