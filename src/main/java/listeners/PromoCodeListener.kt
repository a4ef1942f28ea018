package listeners

/** Receives the code that the promo-code dialog applies. */
interface PromoCodeListener {
    fun onPromoCodeApplied(promoCode: String)
}
