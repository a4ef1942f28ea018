package listeners

/** Receives the code that the promo-code dialog applies. */
interface CompletionListener2 {
    fun onPromoCodeApplied(promoCode: String)
}
