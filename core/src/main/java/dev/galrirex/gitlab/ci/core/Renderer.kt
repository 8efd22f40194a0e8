/*
 * Turns a Pipeline into a YAML pipeline document. toJson builds a JsonObject with include,
 * workflow, stages and one top-level key per job. toYml reparses that JSON text with Jackson and
 * writes it as YAML, and goesTo saves that YAML to a file path.
 */
package dev.galrirex.gitlab.ci.core

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper
import dev.galrirex.gitlab.ci.core.model.Include
import dev.galrirex.gitlab.ci.core.model.Job
import dev.galrirex.gitlab.ci.core.model.Pipeline
import dev.galrirex.gitlab.ci.core.model.Workflow
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.putJsonArray

private val jsonMapper = ObjectMapper()
private val yamlMapper = YAMLMapper().apply {
    configure(YAMLGenerator.Feature.INDENT_ARRAYS, true)
    configure(YAMLGenerator.Feature.INDENT_ARRAYS_WITH_INDICATOR, true)
    configure(YAMLGenerator.Feature.MINIMIZE_QUOTES, true)
    configure(YAMLGenerator.Feature.WRITE_DOC_START_MARKER, false)
    configure(YAMLGenerator.Feature.SPLIT_LINES, true)
}

@ExperimentalSerializationApi
val json = Json {
    // Null properties are left out instead of being written as null.
    explicitNulls = false
}

@ExperimentalSerializationApi
fun Pipeline.toJson(): JsonObject =
    buildJsonObject {
        // The include key is written only when the list is non-null and non-empty.
        includes?.let { includes ->
            if (includes.isNotEmpty()) {
                putJsonArray("include") {
                    includes.forEach {
                        add(json.encodeToJsonElement<Include>(it))
                    }
                }
            }
        }
        workflow?.let {

            put("workflow", json.encodeToJsonElement<Workflow>(it))
        }
        putJsonArray("stages") {
            stages.forEach {
                add(it.name)
            }

        }

        // associateBy keeps the last job for each name, so jobs that share a name collapse to one
        // key.
        jobs.associateBy { it.name }.forEach {
            put(it.key, json.encodeToJsonElement<Job>(it.value))
        }
    }

@ExperimentalSerializationApi
fun Pipeline.toYml(): String {
    // The JSON text is reparsed into a Jackson node so that the YAML mapper can write it.
    val node = jsonMapper.readTree(this.toJson().toString())
    return yamlMapper.writeValueAsString(node)
}

@ExperimentalSerializationApi
fun Pipeline.goesTo(target: String) {
    // Each line gets a trailing separator, and by default an existing file is replaced.
    Files.write(Paths.get(target), this.toYml().lines())
}
