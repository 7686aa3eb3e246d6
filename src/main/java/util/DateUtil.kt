/*
 * Formats today's date with getCurrentDate and counts whole days between two stored dates with
 * daysBetween.
 */
package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Dates are stored as yyyy-MM-dd strings.
 */
class DateUtil private constructor() {

    /**
     * Uses the device's default time zone, so this is the local date.
     */
    fun getCurrentDate(): String = format().format(Date())

    companion object {
        private val instance = DateUtil()

        fun getInstance(): DateUtil = instance

        // A new SimpleDateFormat per call, since that class keeps mutable state and must not be
        // shared across threads.
        private fun format() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // UTC has no daylight-saving shifts, so a day is always 24 hours there.
        private fun utcFormat() = format().apply { timeZone = TimeZone.getTimeZone("UTC") }

        /**
         * Calendar days from one date to the other; -1 when either is missing or unreadable.
         */
        fun daysBetween(from: String?, to: String?): Long {
            if (from == null || to == null) return -1
            return try {
                // Both dates parse to UTC midnight, so the difference is a whole number of days. A
                // to that falls before from gives a negative count.
                TimeUnit.MILLISECONDS.toDays(utcFormat().parse(to)!!.time - utcFormat().parse(from)!!.time)
            } catch (e: ParseException) {
                -1
            }
        }
    }
}
