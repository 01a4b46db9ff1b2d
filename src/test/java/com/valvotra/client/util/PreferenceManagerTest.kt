/*
 * Checks PreferenceManager against the Robolectric application's preferences: saving a token makes
 * the user logged in and reads back with a Bearer prefix, clear() resets the token, tutorial and
 * dialog flags, and each dialog getter answers true only on its first call.
 */
package com.valvotra.client.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceManagerTest {
    val preferences = PreferenceManager(RuntimeEnvironment.getApplication())

    @Test
    fun tokenLoginAndClear() {
        assertEquals("", preferences.getToken())
        preferences.saveToken("abc")
        assertTrue(preferences.isLogin())
        assertEquals("Bearer abc", preferences.getToken())
        preferences.setTutorialShowed()
        // Reads the normal-dialog flag once so it is used up before clear(), letting the last
        // assertion show that clear() makes it answer true again.
        preferences.getDialogNormal()
        preferences.clear()
        assertFalse(preferences.isLogin())
        assertEquals("", preferences.getToken())
        assertFalse(preferences.isTutorialShowed())
        assertTrue(preferences.getDialogNormal())
    }

    @Test
    fun oneTimeFlags() {
        assertFalse(preferences.isTutorialShowed())
        preferences.setTutorialShowed()
        assertTrue(preferences.isTutorialShowed())
        assertTrue(preferences.getDialogNormal())
        assertFalse(preferences.getDialogNormal())
        assertTrue(preferences.getDialogExpress())
        assertFalse(preferences.getDialogExpress())
        // Committed straight into the underlying preferences so hasPendingReview() sees the value
        // at once.
        preferences.preference.edit().putBoolean(HAS_PENDING_REVIEW, true).commit()
        assertTrue(preferences.hasPendingReview())
        preferences.clearPendingReview()
        assertFalse(preferences.hasPendingReview())
    }
}
