/*
 * Draws a string as a black-on-white QR bitmap in an ImageView, encoding it with ZXing and copying
 * each cell of the matrix to one ARGB pixel.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** [text] を QR コードの画像にして表示する（一辺 [size] px、余白 1 モジュール） */
fun ImageView.setQrCode(text: String, size: Int = 400) {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
    // The array is row-major: i maps to x = i % width and y = i / width. At width 400, i = 401
    // gives x 1, y 1.
    val pixels = IntArray(matrix.width * matrix.height) { i ->
        if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
    }
    setImageBitmap(Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888))
}
