package listeners

/** Receives a report about a generated image: the prompt it came from and the issue described. */
interface ImageIssueCallback {
    fun onImageIssueSubmit(prompt: String, issue: String)
}
