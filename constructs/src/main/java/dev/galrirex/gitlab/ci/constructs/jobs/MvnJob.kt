/*
 * Defines two job builders that run a Maven command: one in the Maven image with mvn, one in a JDK
 * image with the project's ./mvnw wrapper. Both use the shared .m2/ cache, and the caller's setup
 * block runs after these defaults.
 */
package dev.galrirex.gitlab.ci.constructs.jobs

import dev.galrirex.gitlab.ci.core.model.Cache
import dev.galrirex.gitlab.ci.core.model.Image
import dev.galrirex.gitlab.ci.core.model.Path
import dev.galrirex.gitlab.ci.dsl.PipelineBuilder
import dev.galrirex.gitlab.ci.dsl.CacheBuilder
import dev.galrirex.gitlab.ci.dsl.JobBuilder

object MvnJob {
  class MvnJobBuilder(name: String, cmd: String, setup: JobBuilder.() -> Unit = {}) :
      JobBuilder(name) {
    init {
      image = Image.of("maven:3.9.1-eclipse-temurin-17")
      cache(mvnCache)
      scripts { +mvn(cmd) }
      setup()
    }
  }

  class MvnwJobBuilder(name: String, cmd: String, setup: JobBuilder.() -> Unit = {}) :
      JobBuilder(name) {
    init {
      image = Image.of("eclipse-temurin:17.0.7_7-jdk")
      cache(mvnCache)
      scripts { +mvnw(cmd) }
      setup()
    }
  }

  fun PipelineBuilder.mvnJob(name: String, cmd: String, setup: JobBuilder.() -> Unit = {}) {
    job(MvnJobBuilder(name, cmd, setup).build())
  }

  fun PipelineBuilder.mvnwJob(name: String, cmd: String, setup: JobBuilder.() -> Unit = {}) {
    job(MvnwJobBuilder(name, cmd, setup).build())
  }

  /**
   * The local repository path lies inside the cached .m2/ directory, so downloaded dependencies
   * survive between pipeline runs.
   */
  fun mvnw(command: String) = "./mvnw -Dmaven.repo.local=.m2/repository --batch-mode $command"

  fun mvn(command: String) = "mvn -Dmaven.repo.local=.m2/repository --batch-mode $command"

  /**
   * Pull-push restores .m2/ before each job and uploads it again afterwards.
   */
  val mvnCache =
      CacheBuilder {
            policy = Cache.Policy.PULL_PUSH
            paths { +Path(".m2/") }
          }
          .build()
}
