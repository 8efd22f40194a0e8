import dev.galrirex.gitlab.ci.constructs.jobs.CodecovJob.codecovJob
import dev.galrirex.gitlab.ci.constructs.jobs.MvnJob.mvnJob
import dev.galrirex.gitlab.ci.constructs.pipelines.DefaultPipeline.defaultPipeline
import dev.galrirex.gitlab.ci.core.model.Stage
import dev.galrirex.gitlab.ci.core.toYml

val build = Stage("build")
val report = Stage("report")

val pipeline = defaultPipeline {
    stages {
        +build
        +report
    }
    mvnJob("verify", "verify") { stage = build }
    codecovJob { stage = report }
}

pipeline.toYml()
