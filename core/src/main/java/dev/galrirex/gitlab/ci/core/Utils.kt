/*
 * Drops null-valued entries and casts the rest to non-null values.
 */
package dev.galrirex.gitlab.ci.core

fun <K, V> Map<K, V?>.filterNotNullValues() = filterValues { it != null } as Map<K, V>
