/*
 * Builds a pipeline job that fetches and runs the Codecov uploader in a curl image, then applies
 * the caller's setup block after these defaults.
 */
package dev.galrirex.gitlab.ci.constructs.jobs

import dev.galrirex.gitlab.ci.core.model.Image
import dev.galrirex.gitlab.ci.dsl.PipelineBuilder
import dev.galrirex.gitlab.ci.dsl.JobBuilder

object CodecovJob {
  class CodeCovJobBuilder(name: String = "codecov", setup: JobBuilder.() -> Unit = {}) :
      JobBuilder(name) {
    init {
      image = Image.of("curlimages/curl")
      // The ${'$'} escape emits a literal dollar sign, so the shell, not Kotlin, expands
      // CODECOV_TOKEN at run time.
      scripts {
        +"""curl -Os https://uploader.codecov.io/latest/alpine/codecov
chmod +x codecov
./codecov -t ${'$'}CODECOV_TOKEN"""
      }

      setup()
    }
  }

  fun PipelineBuilder.codecovJob(name: String = "codecov", setup: JobBuilder.() -> Unit = {}) {
    job(CodeCovJobBuilder(name, setup).build())
  }
}
