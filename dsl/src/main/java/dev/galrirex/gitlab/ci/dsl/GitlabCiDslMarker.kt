package dev.galrirex.gitlab.ci.dsl

/**
 * Marks the DSL's builders, so a nested block reaches only its own builder's members.
 */
@DslMarker
annotation class GitlabCiDslMarker
