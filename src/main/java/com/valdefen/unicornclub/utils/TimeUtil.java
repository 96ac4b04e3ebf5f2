/*
 * Static date helpers that convert between epoch seconds or milliseconds, Date objects and
 * strings, using the shared pattern formatters declared below. Parse helpers return null, or hand
 * back their input string, when the text is empty or cannot be parsed, so callers must check.
 * Calendar arithmetic runs in the default time zone. A pager-style mapping treats position 500 as
 * a base month.
 */
package com.valdefen.unicornclub.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

	/**
	 * Each formatter is built with only a pattern, so it uses the default locale and default time
	 * zone, and every caller shares the same instance.
	 */
	public static final SimpleDateFormat DATE_FORMAT_ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_FORMAT_ENYMD = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATE_FORMAT_ENYM = new SimpleDateFormat("yyyy-MM");
	public static final SimpleDateFormat DATE_FORMAT_DATE_H = new SimpleDateFormat("yyyy-MM-dd-HH");
	public static final SimpleDateFormat sdfCNAll = new SimpleDateFormat("yyyy年MM月dd日  HH时mm分");
	public static final SimpleDateFormat sdfCNMid = new SimpleDateFormat("M月d日  HH时");
	public static final SimpleDateFormat DATE_FORMAT_ENHMS = new SimpleDateFormat("HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_CNM = new SimpleDateFormat("M月");
	public static final SimpleDateFormat DATE_FORMAT_CNYM = new SimpleDateFormat("yyyy年M月");
	public static final SimpleDateFormat DATE_FORMAT_CNYMD = new SimpleDateFormat("yyyy年M月d日");
	public static final SimpleDateFormat DATE_FORMAT_CNMD = new SimpleDateFormat("M月d日");
	public static final SimpleDateFormat DATE_FORMAT_SHORTMD = new SimpleDateFormat("M-d");
	public static final SimpleDateFormat DATE_FORMAT_H = new SimpleDateFormat("H");
	public static final SimpleDateFormat sdfEN_YYYYMd = new SimpleDateFormat("yyyy-M-d");
	public static final SimpleDateFormat sdfCN_YYYYMd = new SimpleDateFormat("yyyy年M月d");
	public static final SimpleDateFormat sdfEN_yMdhms = new SimpleDateFormat("yyyyMMdd_HHmmss");
	public static final SimpleDateFormat sdfEN_yMd = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat DATE_FORMAT_CNYMM = new SimpleDateFormat("yyyy年MM月");
	public static final SimpleDateFormat sdfDesc_ymd = new SimpleDateFormat("yyyy.M.d");
	public static final SimpleDateFormat sdfEN_yMdh = new SimpleDateFormat("yyyy-MM-dd HH");

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" text; when parsing fails, the null Date makes the overload
	 * below return "".
	 */
	public static String getDateByCNMid(String time) {
		return getDateByCNMid(getDateByENAll(time));
	}
	
	public static String getDateByCNMid(Date date) {
		return date != null?sdfCNMid.format(date):"";
	}
	
	/**
	 * Unlike getDateByCNMid, this passes a null date straight to the formatter.
	 */
	public static String getDateByCNAll(Date date) {
		return sdfCNAll.format(date);
	}
	
	/**
	 * @param timeInSeconds 秒数
	 */
	public static String getTime(long timeInSeconds, SimpleDateFormat dateFormat) {
		// The seconds value is a long, so multiplying by 1000 stays in long range; 86400 becomes
		// 86,400,000 ms, one day after the epoch.
		return dateFormat.format(new Date(timeInSeconds * 1000l));
	}

	public static String getTime(long timeInSeconds) {
		return getTime(timeInSeconds, DEFAULT_DATE_FORMAT);
	}

	public static String getFormatTime(long timeInSeconds) {
		return getTime(timeInSeconds, DATE_FORMAT_ALL);
	}

	/**
	 * @return 当前时间的毫秒数
	 */
	 public static long getCurrentTimeInLong() {
		 // getTimeInMillis is independent of the calendar's zone, so the GMT+8 zone does not
		 // change the returned value.
		 Calendar cc = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		 return cc.getTimeInMillis();
	 }

	public static Integer getCurrentYear() {
		return getYear(System.currentTimeMillis());
	}

	public static Integer getCurrentMonth() {
		return getMonth(System.currentTimeMillis());
	}

	public static Integer getYear(long timeInMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		return cal.get(Calendar.YEAR);
	}

	public static Integer getMonth(long timeInMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		// Calendar.MONTH counts from 0, so March (2) is returned as 3.
		return cal.get(Calendar.MONTH) + 1;
	}

	public static Integer getDay(long timeInMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		return cal.get(Calendar.DATE);
	}

	public static Integer getHour(long timeInMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 从yyyy-MM-dd格式的时间字段中取出日，解析失败时原样返回
	 */
	public static String getDayByDateString(String timeString) {
		// Returns the day without padding, so "2020-03-05" gives "5". Null, empty or unparseable
		// input is returned unchanged.
		if (!Kit.isNullOrEmpty(timeString)) {
			try {
				Date date = DATE_FORMAT_ENYMD.parse(timeString);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				timeString = String.valueOf(day);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return timeString;
	}

	public static Date getDateByYMD(String timeString) {
		Date date = null;
		if (!Kit.isNullOrEmpty(timeString)) {
			try {
				// DateFormat.parse(String) need not consume the whole text, so "2020-03-05 10:00"
				// also parses, as 2020-03-05 at midnight.
				date = DATE_FORMAT_ENYMD.parse(timeString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static Date getDateByYMDH(String timeString) {
		Date date = null;
		if (!Kit.isNullOrEmpty(timeString)) {
			try {
				// The pattern joins the hour with a dash, as in "2020-03-05-14".
				date = DATE_FORMAT_DATE_H.parse(timeString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static String getDateStringByENYMD(Date date){
		return DATE_FORMAT_ENYMD.format(date);
	}

	public static String getDateStringByENYM(Date date){
		return DATE_FORMAT_ENYM.format(date);
	}

	/**
	 * 将标准日期转换为日期对象
	 * 
	 * @param timeString
	 *            年月日时分秒的格式
	 * @return 日期对象
	 */
	public static Date getDateByENAll(String timeString) {
		Date date = null;
		if (!Kit.isNullOrEmpty(timeString)) {
			try {
				date = DATE_FORMAT_ALL.parse(timeString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static String getDateStringByENAll(Date date) {
		return DATE_FORMAT_ALL.format(date);
	}

	public static String getDateStringByHMS(Date date) {
		return DATE_FORMAT_ENHMS.format(date);
	}

	/**
	 * 时间的加减运算
	 * 
	 * @param date
	 *            日期
	 * @param day
	 *            要加减的天数
	 */
	public static Date countDate(Date date, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// A negative day subtracts, and the result rolls across month and year ends: Jan 31 plus 1
		// is Feb 1.
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	public static Date countMonth(Date date, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add clamps the day to the target month, so Jan 31 plus one month lands on the
		// last day of February.
		calendar.add(Calendar.MONTH, month);
		return calendar.getTime();
	}

	public static String getDateStringByCNM(Date date) {
		return DATE_FORMAT_CNM.format(date);
	}

	public static String getDateStringByCNYM(Date date) {
		return DATE_FORMAT_CNYM.format(date);
	}

	public static String getDateStringByCNYMD(Date date) {
		return DATE_FORMAT_CNYMD.format(date);
	}

	public static String getDateStringByCNMD(Date date) {
		return DATE_FORMAT_CNMD.format(date);
	}

	public static String getDateStringByShortMD(Date date) {
		return DATE_FORMAT_SHORTMD.format(date);
	}

	/**
	 * 两个日期的差值天数
	 */
	public static int daysBetween(Date beginDate, Date endDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(beginDate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(endDate);
		long time2 = cal.getTimeInMillis();
		// Integer division truncates toward zero, so 2.5 days gives 2, 23 hours gives 0, and an
		// end before the begin gives a negative count. The divisor 86,400,000 fits in an int.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		// Converting through a String to an int throws NumberFormatException if the count is
		// outside the int range.
		return Integer.parseInt(String.valueOf(between_days));
	}

	public static Date getMonthActualMax(long timeInMillis){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		// Keeps the time of day and moves only the day, for example to the 29th for February 2020.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	public static Date getMonthActualMin(long timeInMillis){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		// Moves to the 1st of the month and keeps the time of day.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	public static String getDateStringByH(Date date){
		return DATE_FORMAT_H.format(date);
	}

	public static String getMonthDesc(Date beginMonth, Date endMonth){
		String beginDesc = getDateStringByCNYM(beginMonth);
		String endDesc = getDateStringByCNYM(endMonth);
		// Two dates in the same month give one "yyyy年M月" label; otherwise both labels are joined
		// with a dash.
		if(!beginDesc.equals(endDesc)){
			beginDesc = beginDesc + " — " + endDesc;
		}
		return beginDesc;
	}

	/**
	 *功能描述：格式化自动识别的间隔的时分秒
	 *参数：second 识别的秒数
	 */
	public static String formatDetectSecond(long second) {
		long shi = 0;
		// Example: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 3725 % 60 = 5,
		// so "01:02:05". Hours are not capped, so 360000 seconds shows "100".
		if (second >= 3600) {
			shi = second / 3600;
		}
		String shis = String.valueOf(shi);
		if (shi < 10) {
			shis = "0" + String.valueOf(shi);
		}
		long fen = 0;
		if (shi > 0) {
			fen = (second % 3600) / 60;
		}else {
			// With no whole hour, minutes come from the full count: 125 gives 2 minutes and 5
			// seconds.
			fen = second / 60;
		}
		String fens = String.valueOf(fen);
		if (fen < 10) {
			fens = "0" + String.valueOf(fen);
		}
		long miao = 0;
		if (fen > 0 || shi >0) {
			miao = second % 60;
		}else {
			// Below 60 seconds the value is used as is.
			miao = second;
		}
		String miaos = String.valueOf(miao);
		if (miao < 10) {
			miaos = "0" + String.valueOf(miao);
		}
		return "已经连续监测  "+shis+":"+fens+":"+miaos;
	}

	public static Date getPreviousDate(Date date){
		return countDate(date, -1);
	}

	public static Date getDateByENYYYYMD(String timeString) {
		Date date = null;
		if (!Kit.isNullOrEmpty(timeString)) {
			try {
				date = sdfEN_YYYYMd.parse(timeString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static String getDateStringByENYYYYMD(Date date){
		return sdfEN_YYYYMd.format(date);
	}

	public static String getNextDayCN(String time) {
		try {
			// The pattern has no 日 after the day, so input such as "2020年3月5" is expected. If
			// parsing fails, the input comes back unchanged.
			Date date = sdfCN_YYYYMd.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			Date dateb = calendar.getTime();
			time = sdfCN_YYYYMd.format(dateb);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static int getCurrentDay() {
		Time t = new Time();
		t.setToNow();
		// Time.monthDay is 1-based and is read in the default time zone.
		return t.monthDay;
	}

	/**
	 * 根据滑动时候所在位置获取时间
	 */
	public static int getTimeByPosition(int position, int originYear, int originMonth, String type) {
		int year = originYear;
		int month = originMonth;

		// Each step away from 500 is one month. For example, an origin of 2020/11 at position 503
		// steps to 12, then 1 (year 2021), then 2.
		if(position > 500){
			for (int i = 500; i < position ; i++) {
				if (++month == 13)
				{
					month = 1;
					year++;
				}
			}
		}
		else if(position < 500){
			for (int i = 500; i > position; i--) {
				if (--month == 0)
				{
					month = 12;
					year--;
				}
			}
		}
		// Only "year" returns the year; any other type string returns the month.
		if(type.equals("year"))
			return year;
		else
			return month;
	}

	/**
	 * 获取日期是星期几（阳历）
	 *
	 * @param date yyyy-MM-dd格式的日期
	 * @return 0表示星期日
	 */
	public static int getWeekDay(String date) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		try {
			// If parsing fails the calendar keeps the current time, so today's weekday is
			// returned.
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar.SUNDAY is 1 and maps to 0; Monday (2) to Saturday (7) become 1 to 6.
		if (weekDay == 1) {
			weekDay = 0;
		} else {
			weekDay = weekDay - 1;
		}
		return weekDay;
	}

	/**
	 * 判断是否为闰年
	 */
	public static boolean isLeapYear(int year) {
		// 2000 and 2024 are leap years; 1900 is not, because it divides by 100 but not by 400.
		return (year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
	}

	/**
	 * 获取指定月份的天数（阳历）
	 */
	public static int getDaysOfMonth(int year, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
		return 31;
		case 4:
		case 6:
		case 9:
		case 11:
		return 30;
		// February, and any month outside 1 to 12 such as 0 or 13, gets the February count.
		default:
		return isLeapYear(year) ? 29 : 28;
		}
	}

	/**
	 * 格式化日期（阳历）
	 */
	public static String getFormatDate(int year, int month) {
		String y = year + "";
		String m = month + "";
		String d = "";
		// Only the month is padded, and the day is always "01": (2020, 3) gives "2020-03-01".
		if (month < 10) {
			m = "0" + month;
		}
		d = "01";
		return y + "-" + m + "-" + d;
	}

	/**
	 * 格式化日期（阳历）
	 */
	public static String getFormatDate(int year, int month, int day) {
		String y = year + "";
		String m = month + "";
		String d = day + "";
		if (month < 10) {
			m = "0" + month;
		}
		// (2020, 3, 5) gives "2020-03-05"; the year is not padded.
		if (day < 10) {
			d = "0" + day;
		}
		return y + "-" + m + "-" + d;
	}

	/**
	 * Here months are added, and the year is returned. "2020-11" plus 3 gives 2021.
	 * Returns 0 if parsing fails.
	 */
	public static int getNextYear(String time, int months) {
		int yearAfter = 0;
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-M");
			// 开始时间
			Date d = sf.parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(d);
			// months may be negative. The result is formatted back to "yyyy-M" and split on "-" to
			// read the year.
			ca.add(Calendar.MONTH, months);
			Date dateb = ca.getTime(); // 结果
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M");
			String edate = formatter.format(dateb);
			String[] mouthAr = edate.split("-");
			yearAfter = Integer.valueOf(mouthAr[0]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return yearAfter;
	}

	/**
	 * Same steps as getNextYear but returns the second field: "2020-11" plus 3 gives "2021-2", so
	 * 2. Returns 0 if parsing fails.
	 */
	public static int getNextMonth(String time, int months) {
		int mouthAfter = 0;
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-M");
			// 开始时间
			Date d = sf.parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(d);
			ca.add(Calendar.MONTH, months);
			Date dateb = ca.getTime(); // 结果
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M");
			String edate = formatter.format(dateb);
			String[] mouthAr = edate.split("-");
			mouthAfter = Integer.valueOf(mouthAr[1]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mouthAfter;
	}

	/**
	 * The caller supplies the format, and it is used both to parse and to print. Unparseable text
	 * comes back unchanged.
	 */
	public static String getNextDay(SimpleDateFormat sf, String time) {
		try {
			// 开始时间
			Date d = sf.parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(d);
			ca.add(Calendar.DAY_OF_MONTH, 1);
			Date dateb = ca.getTime(); // 结果
			time = sf.format(dateb);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String getSpecifyDay(SimpleDateFormat sf, String time, int day){
		try {
			// 开始时间
			Date d = sf.parse(time);
			Calendar ca = Calendar.getInstance();
			ca.setTime(d);
			// day may be negative to move backwards.
			ca.add(Calendar.DAY_OF_MONTH, day);
			Date dateb = ca.getTime(); // 结果
			time = sf.format(dateb);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public static String getFileNameByNow(){
		// The pattern yields only digits and an underscore, such as "20200305_142530".
		return sdfEN_yMdhms.format(new Date());
	}
	
	public static String getDateStringByTautYMD(){
		return sdfEN_yMd.format(new Date());
	}
	
	public static String getDateStringByTautYMD(Date date){
		return sdfEN_yMd.format(date);
	}
	
	public static Date getDateByTautYMD(String timeString){
		Date date = null;
		if (!Kit.isNullOrEmpty(timeString)) {
			try {
				date = sdfEN_yMd.parse(timeString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static String getDateStringByCNYMM(Date date) {
		return DATE_FORMAT_CNYMM.format(date);
	}

	public static Date getTodayStartTime(){
		return getStartTime(new Date());
	}

	public static Date getStartTime(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Zeroing down to the millisecond makes two times on the same day give equal Dates.
		// Midnight is taken in the default time zone.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
	
	public static String getYMDDesc(Date date) {
		return sdfDesc_ymd.format(date);
	}

	public static String getDateStringByToken() {
		// Has hour precision only, so every call within the same hour returns the same string.
		return sdfEN_yMdh.format(new Date());
	}
}
