package com.miratro

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.norvalia.BasePage
import com.norvalia.common.UserPrefs
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import java.io.File
import org.json.JSONObject

class HDFCQRCode : BaseActivity() {

    private val TAG = HDFCQRCode::class.java.simpleName

    var qrImageView: ImageView? = null


    private var qrFile: File? = null
    private var backButton: ImageView? = null
    private var permissions: Array<String>? = null
    private var amountInput: EditText? = null
    var minAmount: Int = 0
    var maxAmount: Int = 0
    var upiId = ""
    var qrCodeData: String? = ""
    private val baseActivity = BaseActivity()

    private fun fetchQrCode() {
        try {
            if (!BasePage.isInternetAvailable(this)) {
                BasePage.showMessage(this, resources.getString(R.string.checkinternet), R.drawable.error)
                return
            }

            BasePage.showProgressDialog(this)

            val requestParameters = StringBuilder()
                    .append("<MRREQ><REQTYPE>GHQC</REQTYPE><MOBILENO>")
                    .append(UserPrefs.getMobileNo().trim())
                    .append("</MOBILENO><SMSPWD>")
                    .append(UserPrefs.getSmsPassword().trim())
                    .append("</SMSPWD></MRREQ>").toString()
            val soapEnvelope = buildSoapEnvelope(requestParameters, "GetHDFCQRCode")
            val anRequest = AndroidNetworking.post(com.norvalia.common.ApiConfig.getBaseUrl() + "OtherService.asmx")
            anRequest.setContentType("application/soap+xml")
            anRequest.addByteBody(soapEnvelope.toByteArray())
            anRequest.setTag("GetHDFCQRCode")
            anRequest.setPriority(Priority.HIGH)
            anRequest.build().getAsString(object : StringRequestListener {
                override fun onError(error: ANError) {
                    BasePage.closeProgressDialog()
                    BasePage.showMessage(this@HDFCQRCode, "GetQRCode" + resources.getString(R.string.error_occured), R.drawable.error)

                }

                override fun onResponse(response: String) {

                    if (response.length != 0) {
                        try {
                            val sub = response.substring(response.indexOf("{", 0), response.lastIndexOf("}") + 1)
                            val jObj = JSONObject(sub)
                            val result = jObj.getJSONObject("MRRESP")
                            val STCODE = result.getInt("STCODE")
                            BasePage.closeProgressDialog()
                            if (STCODE == 0) {
                                val STMSG = result.getJSONObject("STMSG")
                                upiId = STMSG.getString("UPI")
                                minAmount = STMSG.getInt("MINAMT")
                                maxAmount = STMSG.getInt("MAXAMT")

                                if (upiId != "") {
                                    upiId = upiId.replace("\$\$", "&")
                                }
                                qrCodeData = STMSG.getString("QRC")
                                if (qrCodeData != "") {
                                    val bitmap = decodeBase64(qrCodeData!!)
                                    if (bitmap != null) {
                                        qrImageView!!.setImageBitmap(bitmap)
                                    } else {
                                        qrImageView!!.setImageResource(R.drawable.imagenotavailable)
                                    }

                                }
                            } else {
                                BasePage.showMessage(this@HDFCQRCode, result.getString("STMSG"), R.drawable.error)
                            }
                            BasePage.closeProgressDialog()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            BasePage.showMessage(this@HDFCQRCode, resources.getString(R.string.error_occured), R.drawable.error)
                            BasePage.closeProgressDialog()
                        }

                    } else {
                        BasePage.closeProgressDialog()
                        BasePage.showMessage(this@HDFCQRCode, resources.getString(R.string.error_occured), R.drawable.error)
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    private fun decodeBase64(coded: String): Bitmap? {
        val valueDecoded = Base64.decode(coded.toByteArray(), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(valueDecoded, 0, valueDecoded.size)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onPayClick(view: View) {
        if (amountInput!!.text.toString().length == 0) {
            BasePage.showMessage(this, resources.getString(R.string.plsenteramnt), R.drawable.error)
            return
        }

        val enterdAmt = Integer.parseInt(amountInput!!.text.toString())

        if (enterdAmt >= minAmount && enterdAmt <= maxAmount) {
            val upiPayIntent = Intent()
            if (upiId != "") {

                // Put the entered amount into the UPI link
                val newUpi = upiId.replace("&am=", "&am=" + amountInput!!.text)
                upiPayIntent.action = Intent.ACTION_VIEW
                upiPayIntent.data = Uri.parse(newUpi)

                // will always show a dialog to user to choose an app
                val chooser = Intent.createChooser(upiPayIntent, "Pay with...")
                startActivityForResult(chooser, 123)
            }
        } else {
            BasePage.showMessage(this, "Amount should be between $minAmount and $maxAmount", R.drawable.error)
            return
        }


    }

    private fun onDownloadClick(view: View) {
        try {
            if (upiId != "") {

                try {


                    decodeBase64(qrCodeData!!)
                    qrFile = saveBase64ToFile(qrCodeData, "QRCode.jpeg", ".jpeg")
                    if (qrFile != null && qrFile!!.exists()) {

                        BasePage.showMessage(this, "Download Completed Please Check IN Filemeanger", R.drawable.success)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    BasePage.showMessage(this, resources.getString(R.string.error_occured), R.drawable.error)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun onShareClick(view: View) {
        try {
            if (!qrCodeData.isNullOrEmpty()) {
                decodeBase64(qrCodeData!!)
                qrFile = saveBase64ToFile(qrCodeData, "QRCode.jpeg", ".jpeg")
                if (qrFile != null && qrFile!!.exists()) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    // The receiving app reads the image through this app's FileProvider.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.fileprovider", qrFile!!))
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.setPackage("com.whatsapp")
                    startActivity(Intent.createChooser(shareIntent, "Share  with...."))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            BasePage.showMessage(this, resources.getString(R.string.error_occured), R.drawable.error)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        amountInput!!.setText("")
    }

    override fun onBackPressed() {
        val i = Intent(this, HomePage::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("backpage", "home")
        startActivity(i)
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_hdfcqrcode)
        assert(supportActionBar != null)
        backButton = this.findViewById(R.id.back)
        backButton!!.setOnClickListener { v -> onBackClick(v) }

        val btnDownload = findViewById<Button>(R.id.btn_download)
        val btnShare = findViewById<Button>(R.id.btn_share)
        val btnPayViaApp = findViewById<Button>(R.id.btnupipayment)
        amountInput = findViewById(R.id.et_amount)
        qrImageView = findViewById(R.id.iv_qrcode)
        permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!BasePage.hasPermissions(this, *permissions!!)) {
            ActivityCompat.requestPermissions(this, permissions!!, 1)
        }

        btnPayViaApp.setOnClickListener { v -> onPayClick(v) }

        btnDownload.setOnClickListener { v -> onDownloadClick(v) }

        btnShare.setOnClickListener { v -> onShareClick(v) }

        fetchQrCode()
    }
}
