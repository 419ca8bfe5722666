/*
 * Describes recharge options as a name, a Portuguese message, a drawable logo id, a link and an
 * Android package name, and lists the fixed set the app offers.
 */
package br.com.pritedor.wallet.domain.model

import br.com.pritedor.activity.R

/**
 * Every property has a default, so OnlineRecharge() with no arguments is a valid receiver for
 * getOnlineRecharges.
 */
data class OnlineRecharge(
    val name: String = "",
    val message: String = "",
    val logoID: Int = 0,
    val link: String = "",
    val intentPackage: String = "",
)

/**
 * This is declared as an extension, so it needs an OnlineRecharge receiver, but it never reads it
 * and returns the same five entries every time.
 */
fun OnlineRecharge.getOnlineRecharges(): List<OnlineRecharge> {
    /**
     * listOf builds a new read-only list on each call. The entries are positional: name, message,
     * logo resource, link, package.
     */
    return listOf(
        OnlineRecharge(
            "GVBus Pay",
            "Recarregue com o app da GVBus!",
            R.drawable.gvbuspay,
            "https://play.google.com/store/apps/details?id=com.gvbus.app",
            "com.gvbus.app"
        ),
        OnlineRecharge(
            "RecargaPay",
            "Recarregue com cartão ou saldo.",
            R.drawable.recargapay,
            "https://recargapay.example/r/referral-code",
            "com.recarga.recarga"
        ),
        OnlineRecharge(
            "Kim",
            "Pague com QRCode (sem cartão).",
            R.drawable.kim,
            "https://play.google.com/store/apps/details?id=com.kim.kimapp",
            "com.kim.kimapp"
        ),
        OnlineRecharge(
            "PicPay",
            "Recarregue com sua conta PicPay.",
            R.drawable.picpay,
            "https://picpay.example/share/referral-code",
            "com.picpay"
        ),
        OnlineRecharge(
            "Banestes",
            "Recarregue no banco Banestes.",
            R.drawable.banestes,
            "https://play.google.com/store/apps/details?id=br.com.banestes.rmb.mobile",
            "br.com.banestes.rmb.mobile"
        ),
    )
}
