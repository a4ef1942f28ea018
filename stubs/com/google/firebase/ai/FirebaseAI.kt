// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served). An image-generation
// service cannot be rebuilt: the model here draws the prompt's words on a plain canvas, its colour
// taken from the prompt, and answers with that picture. Only the members that the project calls.
package com.google.firebase.ai

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.ai.type.Candidate
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.GenerationConfig
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.ImagePart
import com.google.firebase.ai.type.ResponseModality
import com.google.firebase.app

/** As with the real entry point, the default argument needs the default FirebaseApp (IllegalStateException without it). */
@Suppress("UNUSED_PARAMETER")
fun Firebase.ai(app: FirebaseApp = Firebase.app, backend: GenerativeBackend = GenerativeBackend.googleAI()): FirebaseAI =
    FirebaseAI()

class FirebaseAI internal constructor() {
    fun generativeModel(modelName: String, generationConfig: GenerationConfig? = null): GenerativeModel =
        GenerativeModel(generationConfig)
}

class GenerativeModel internal constructor(private val config: GenerationConfig?) {

    /**
     * A prompt with no word to draw gets an empty answer (no candidate); without the IMAGE modality the
     * one candidate holds no image part, as the real model then answers in text.
     */
    suspend fun generateContent(prompt: String): GenerateContentResponse {
        val words = prompt.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return GenerateContentResponse(emptyList())
        val parts = if (config?.responseModalities?.contains(ResponseModality.IMAGE) == true) {
            listOf(ImagePart(draw(prompt, words)))
        } else {
            emptyList()
        }
        return GenerateContentResponse(listOf(Candidate(Content(parts))))
    }

    private fun draw(prompt: String, words: List<String>): Bitmap {
        val size = 512
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.HSVToColor(floatArrayOf(Math.floorMod(prompt.hashCode(), 360).toFloat(), 0.3f, 1f)))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 40f }
        val lines = mutableListOf<String>()
        for (word in words) {
            val joined = if (lines.isEmpty()) word else lines.last() + " " + word
            if (lines.isNotEmpty() && paint.measureText(joined) <= size - 64) lines[lines.size - 1] = joined else lines.add(word)
        }
        val lineHeight = paint.fontSpacing
        var y = (size - lineHeight * lines.size) / 2 - paint.ascent()
        for (line in lines) {
            canvas.drawText(line, (size - paint.measureText(line)) / 2, y, paint)
            y += lineHeight
        }
        return bitmap
    }
}
