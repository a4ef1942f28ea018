// Stand-in for the types of Firebase AI Logic (com.google.firebase.ai.type, not served): the request
// configuration and the answer's shape, with only the members that the project calls.
package com.google.firebase.ai.type

import android.graphics.Bitmap

class GenerativeBackend private constructor() {
    companion object {
        fun googleAI(): GenerativeBackend = GenerativeBackend()
    }
}

enum class ResponseModality { IMAGE }

class GenerationConfig internal constructor(val responseModalities: List<ResponseModality>?) {
    class Builder {
        @JvmField var responseModalities: List<ResponseModality>? = null

        fun build(): GenerationConfig = GenerationConfig(responseModalities)
    }
}

fun generationConfig(init: GenerationConfig.Builder.() -> Unit): GenerationConfig =
    GenerationConfig.Builder().apply(init).build()

class GenerateContentResponse(val candidates: List<Candidate>)

class Candidate(val content: Content)

class Content(val parts: List<Part>)

interface Part

class ImagePart(val image: Bitmap) : Part
