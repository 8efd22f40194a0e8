package dev.galrirex.gitlab.ci.core.model

import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Unset nullable fields default to null, but paths defaults to an empty list and when to
 * ON_SUCCESS.
 */
@Serializable
data class Artifacts(
    val name: String? = null,
    val public: Boolean? = null,
    @SerialName("expire_in") @Serializable(with = CustomDurationSerializer::class) val expireIn: Duration? = null,
    @SerialName("expose_as") val exposeAs: String? = null,
    val paths: List<Path>? = emptyList(),
    @Transient
    val reports: List<Report> = emptyList(),
    val untracked: Boolean? = null,
    val `when`: When? = When.ON_SUCCESS,
    @SerialName("reports") var reportsJson: JsonObject? = null,
) {
    init {
        // Reports are not serialized themselves; they are rendered into the "reports" object.
        if (reports.isNotEmpty()) {
            // Each report writes its own key into one shared object, so two reports of the same
            // type would both write the same key. When reports is empty, reportsJson is left as
            // passed in, so a JsonObject given directly is still serialized.
            reportsJson = buildJsonObject { reports.forEach { it.build(this) } }
        }
    }

    sealed class Report {
        abstract fun build(builder: JsonObjectBuilder)
    }

    class JunitReport(private val path: List<Path>) : Report() {

        override fun build(builder: JsonObjectBuilder) {
            // All paths go into one "junit" array; an empty list still writes an empty array.
            builder.putJsonArray("junit") {
                path.forEach { add(it.name) }
            }
        }
    }

    /**
     * The format defaults to "cobertura" unless another is given.
     */
    class CoverageReport(private val path: Path, private val coverageFormat: String = "cobertura") : Report() {
        override fun build(builder: JsonObjectBuilder) {
            builder.put("coverage_report", buildJsonObject {
                put("path", path.name)
                put("coverage_format", coverageFormat)
            })
        }
    }

}
