/*
 * Builds phone dialogs: showSingle confirms one number and showList lets the user pick from
 * several. Both end in ACTION_DIAL, which opens the dialer with the number filled in rather than
 * placing the call.
 */
package com.evnedor.wxhn.gaodemap.lifeservice

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

object PoiTellDialog {

    fun showSingle(context: Context, phone: String) {
        AlertDialog.Builder(context).setTitle("拨打电话").setMessage(phone)
            .setPositiveButton("呼叫") { _, _ -> dial(context, phone) }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    fun showList(context: Context, phones: ArrayList<String>) {
        AlertDialog.Builder(context).setTitle("选择要拨打的号码")
            .setItems(phones.toTypedArray()) { _, which -> dial(context, phones[which]) }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    private fun dial(context: Context, phone: String) {
        // Trimming removes surrounding whitespace before the number goes into the tel: URI.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())))
    }
}
