package listeners

/** Told which language code was tapped in the language list. */
interface LanguageClickListener {
    fun onLanguageSelected(lanCode: String)
}
