package com.evnedor.wxhn.gaodemap.lifeservice

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import cn.com.elrotor.mobile.base.widget.MyToast
import com.evnedor.wxhn.gaodemap.R

/**
 * Phone dialogs of the POI detail. Calling opens the dialer with the number filled in.
 */
object PoiTellDialog {

    fun showSingle(context: Context, phone: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.poi_tell_title)
            .setMessage(phone)
            .setPositiveButton(R.string.poi_tell_call) { _, _ -> dial(context, phone) }
            .setNegativeButton(R.string.poi_tell_cancel, null)
            .show()
    }

    fun showList(context: Context, phones: ArrayList<String>) {
        val items = phones.toTypedArray<CharSequence>()
        AlertDialog.Builder(context)
            .setTitle(R.string.poi_tell_choose)
            .setItems(items) { _, which -> dial(context, phones[which]) }
            .setNegativeButton(R.string.poi_tell_cancel, null)
            .show()
    }

    private fun dial(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            MyToast.show(context, context.getString(R.string.poi_tell_no_dialer))
        }
    }
}
