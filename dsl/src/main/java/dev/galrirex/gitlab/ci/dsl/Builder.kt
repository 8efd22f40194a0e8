/*
 * Contract for DSL builders: build() returns the finished T.
 */
package dev.galrirex.gitlab.ci.dsl

interface Builder<T> {
    fun build(): T
}
