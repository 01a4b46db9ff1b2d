/*
 * Keeps login state, an auth token and one-time UI flags in a private SharedPreferences file named
 * "PREF". Every write uses commit, so it is saved synchronously before the method returns.
 */
package com.valvotra.client.util

import android.content.Context
import android.content.SharedPreferences

const val PREFERENCE_IS_LOGIN = "login?"
const val PREFERENCE_TOKEN = "token"
const val PREFERENCE_FIREBASE_TOKEN = "token-f"
const val TUTORIAL = "tutorial"
const val DIALOG_NORMAL = "d1"
const val DIALOG_EXPRESS = "d2"
const val HAS_PENDING_REVIEW = "review"

class PreferenceManager(context: Context) {
    var preference: SharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE)
    fun saveToken(token: String){
        val editor = preference.edit()
        editor.putBoolean(PREFERENCE_IS_LOGIN, true)
        // The "Bearer " prefix is stored with the token, so a saved "abc" is read back as "Bearer
        // abc".
        editor.putString(PREFERENCE_TOKEN, "Bearer $token")
        editor.commit()
    }

    fun isLogin(): Boolean{
        return preference.getBoolean(PREFERENCE_IS_LOGIN, false)
    }

    fun getToken() : String?{
        // Returns an empty string, not null, when no token has been saved or after clear().
        return preference.getString(PREFERENCE_TOKEN, "")
    }

    fun clear(){
        // Removes every key, so the tutorial, review and both dialog flags go back to their
        // defaults and each dialog getter returns true again.
        preference.edit().clear().commit()
    }

    fun isTutorialShowed() : Boolean{
        return preference.getBoolean(TUTORIAL, false)
    }

    fun setTutorialShowed(){
        preference.edit().putBoolean(TUTORIAL, true).commit()
    }

    // Returns true only the first time, then remembers that the dialog was shown.
    fun getDialogNormal(): Boolean{
        // A missing key defaults to true, so the first call sees true and then stores false.
        if (preference.getBoolean(DIALOG_NORMAL, true)) {
            preference.edit().putBoolean(DIALOG_NORMAL, false).commit()
            return true
        }
        return false
    }

    // Returns true only the first time, then remembers that the dialog was shown.
    fun getDialogExpress(): Boolean{
        if (preference.getBoolean(DIALOG_EXPRESS, true)) {
            preference.edit().putBoolean(DIALOG_EXPRESS, false).commit()
            return true
        }
        return false
    }

    fun clearPendingReview() {
        preference.edit().putBoolean(HAS_PENDING_REVIEW, false).commit()
    }

    fun hasPendingReview() : Boolean{
        return preference.getBoolean(HAS_PENDING_REVIEW, false)
    }

}
