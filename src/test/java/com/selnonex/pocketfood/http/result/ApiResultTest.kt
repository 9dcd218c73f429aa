package com.selnonex.pocketfood.http.result

import androidx.core.j7
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class ApiResultTest {

    private fun expectJ7(code: Int, message: String?, block: () -> Unit) {
        try {
            block()
            fail("expected j7")
        } catch (e: j7) {
            assertEquals(code, e.b())
            assertEquals(message, e.a())
        }
    }

    @Test
    fun envelopePassesOnlyItsSuccessCodes() {
        assertEquals("data", ApiResult(1, "ok", "data").apiResult().data)
        expectJ7(1, "empty") { ApiResult<String>(1, "empty", null).apiResult() }
        expectJ7(18, "blocked") { ApiResult(18, "blocked", "data").apiResult() }
    }
}
