@file:JvmName("PreferenceManagerKt")

package com.valvotra.client.util

/**
 * Stored key names; changing one loses values saved under the old name.
 */
const val PREFERENCE_IS_LOGIN = "login?"
const val PREFERENCE_TOKEN = "token"
const val PREFERENCE_FIREBASE_TOKEN = "token-f"
const val TUTORIAL = "tutorial"
const val DIALOG_NORMAL = "d1"
const val DIALOG_EXPRESS = "d2"
const val HAS_PENDING_REVIEW = "review"
