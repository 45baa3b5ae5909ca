/*
 * Hosts a WebFragment in parentId, opens the URL from the "url" intent extra in it, and passes
 * back presses to the fragment before default handling.
 */
package com.xyz.informercial.ui

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.xyz.informercial.R
import com.xyz.informercial.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {
    private val binding: ActivityWebBinding by lazy { ActivityWebBinding.inflate(layoutInflater) }
    /**
     * One lazily created transaction is shared by onCreate and onDestroy.
     */
    private val beginTransaction: FragmentTransaction by lazy { supportFragmentManager.beginTransaction() }
    private val webView = WebFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        beginTransaction.add(R.id.parentId, webView)
        beginTransaction.commit()
        val url = intent.getStringExtra("url")
        // Loading is posted so it runs on a later main-thread turn, once the added fragment has
        // built its web view; WebFragment.loadUrl does nothing while that view is null, and a
        // missing extra loads nothing.
        binding.parentId.post {
            url?.let { webView.loadUrl(it) }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return try {
            // Default back handling runs only when the fragment returns false or throws.
            webView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
        } catch (e: Throwable) {
            e.printStackTrace()
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        try {
            beginTransaction.remove(webView)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
