package com.belletra.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Whole calendar days from the given "yyyy-MM-dd HH:mm:ss" time to today: 0 for today, more for a
	 * past day. A text that is no such time counts as one day ago.
	 */
	public static int daysOfToday(String dateTime) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime);
		} catch (ParseException e) {
			return 1;
		}
		// Both days are moved to noon before subtracting, so a day of 23 or 25 hours still rounds
		// to one. A future day gives a negative count.
		return (int) Math.round((startOfDay(new Date()) - startOfDay(date)) / (24.0 * 60 * 60 * 1000));
	}

	private static long startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Noon keeps a day's clock change well away from the date line.
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
