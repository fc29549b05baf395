/*
 * Converts between millisecond timestamps and date-time text of the form year-month-day
 * hour:minute:second. Formatting goes from a Calendar to a seven-slot number array (year, month,
 * day, hour, minute, second, millisecond). It sets unwanted slots to -1, then joins the rest with
 * zero-padded numbers and separators. Parsing runs the other way: a literal splitter cuts the text
 * into date and time groups, and each part fills the same seven slots. Slots that are absent or
 * unparsable stay -1 and later get Calendar defaults, so -1 means "missing" on both paths.
 */
package com.sina.basicfunc.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 常用
 * @see Utility
 */
public final class StringUtil
{
    // all code below based on ${YMDHMSMs[0]} ${YMDHMSMs[1]} ${YMDHMSMs[2]}, ${YMDHMSMs[3]}:${YMDHMSMs[4]}:${YMDHMSMs[5]}.${YMDHMSMs[6]} a/p
    private StringUtil(){}

    
    // -------------------------------------- syntactic sugar
    // --------------------------  convert pubdate to long or convert long to pubdate
    public final static String getPuddateStr(long pubdateLong)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(pubdateLong);
        // Only the first six slots are kept, so the millisecond is dropped, and the 24-hour clock
        // is used; each field is padded to at least two digits, giving text shaped like YYYY-MM-DD
        // HH:MM:SS.
        return                      // YMDHMSMsString
                getYMDHMSMsString(
                    cal,
                    new boolean[]{true, true, true, true, true, true, false},
                    "-", "-", " ", ":", ":", null, true);
    }
    public final static long getPubdateLong(String pubdateStr)
    {
        // Null or empty text yields 0, the epoch, rather than an error.
        long pubdateLong = 0;
        {
            if (pubdateStr!=null && pubdateStr.length()!=0)
            {
                // year-month-date hour:minute:second.Millisecond
                int[] pubdateint = YMDHMSMsStr2Nums(pubdateStr);
                // Slots left at -1 by parsing get defaults here, so a time-only string lands on
                // year 1970, month 1, day 1 in the default time zone.
                pubdateLong = nums2long(pubdateint);
            }
        }
        return pubdateLong;
    }


    // --------------------------  Calendar to pubdate
    /**
     * YMDHMSMsMode
     * c          instance of Calendar, represent some time
     * symbol     use to specify which component will be generated
     *            and what component use what separator
     * mainSeparator  use to separte "year-month-date" component and "hour:minute:second.Millisecond" component
     */
    // a king of generator
    private final static String getYMDHMSMsString(Calendar c, boolean[] YMDHMSMsMode, String ymSymbol, String mdSymbol, String mainSeparator, String hmSeparator, String msSeparator, String msSymbol, boolean is24)
    {
        // Both calendar2nums and the mask below use the same seven-slot order, so YMDHMSMsMode[i]
        // switches off slot i; a switched-off slot becomes -1 and the joiner skips it.
        int[] nums = StringUtil.calendar2nums(c, is24);
        nums = new int[]{
            YMDHMSMsMode[0] ? nums[0]:-1, YMDHMSMsMode[1] ? nums[1]:-1, YMDHMSMsMode[2] ? nums[2]:-1,
            YMDHMSMsMode[3] ? nums[3]:-1, YMDHMSMsMode[4] ? nums[4]:-1, YMDHMSMsMode[5] ? nums[5]:-1, YMDHMSMsMode[6] ? nums[6]:-1};
        return  StringUtil.getYMDHMSMsString(nums[0], ymSymbol, nums[1], mdSymbol, nums[2], mainSeparator, nums[3], hmSeparator, nums[4], msSeparator, nums[5], msSymbol, nums[6]);
    }

    // components equal to -1 and null separators are skipped
    private final static String getYMDHMSMsString(int year, String ymSymbol, int month, String mdSymbol, int day, String mainSeparator, int hour, String hmSeparator, int minute, String msSeparator, int second, String msSymbol, int millisecond)
    {
        // Numbers and separators alternate in a fixed order; a -1 number or a null separator is
        // left out, but a non-null separator is still written even when the number beside it is
        // skipped.
        StringBuilder sb = new StringBuilder();
        buildYMDHMNumSb(sb, year);
        buildYMDHMStrSb(sb, ymSymbol);
        buildYMDHMNumSb(sb, month);
        buildYMDHMStrSb(sb, mdSymbol);
        buildYMDHMNumSb(sb, day);
        buildYMDHMStrSb(sb, mainSeparator);
        buildYMDHMNumSb(sb, hour);
        buildYMDHMStrSb(sb, hmSeparator);
        buildYMDHMNumSb(sb, minute);
        buildYMDHMStrSb(sb, msSeparator);
        buildYMDHMNumSb(sb, second);
        buildYMDHMStrSb(sb, msSymbol);
        buildYMDHMNumSb(sb, millisecond);
        return sb.toString();
    }
    private final static void buildYMDHMNumSb(StringBuilder sb, int num)
    {
        if (num != -1) sb.append(getZeroNum(num));
    }
    private final static void buildYMDHMStrSb(StringBuilder sb, String str)
    {
        if (str!=null) sb.append(str);
    }
    /**
     * Pads to at least two digits: 7 gives "07", 42 gives "42" and 123 stays "123".
     */
    private final static String getZeroNum(int num)
    {
        if (num<10)
            return '0'+""+num;
        else
            return num+"";
    }


    // --------------------------  pubdate to numbers 
    private static int[] YMDHMSMsStr2Nums(String s)
    {
        // Default layout: '-' inside the date, one space between date and time, ':' inside the
        // time.
        return YMDHMSMsStr2Nums(s, "-", " ", ":");
    }
    private static int[] YMDHMSMsStr2Nums(String s, 
            String month_day_year, 
            String YMDHMSMs, 
            String hour_minute_second_Millisecond)
    {
        // ${YMDHMSMs[0]} ${YMDHMSMs[1]}:${YMDHMSMs[2]}
        // ${YMDHMSMs[0]} ${YMDHMSMs[1]} ${YMDHMSMs[2]} ${YMDHMSMs[3]}:${YMDHMSMs[4]}
        int[] r = new int[7];
        // Every slot starts at -1, so any field the input does not supply stays marked as missing.
        Arrays.fill(r, -1);
        // A run of several spaces yields empty middle parts, so the group count is neither 1 nor 2
        // and every slot stays -1.
        String[] g1 = StringUtil.split(s.trim(), YMDHMSMs);
        
        if (g1.length==2)
        {
            makeYMDNums(g1[0].trim(), r, month_day_year);
            makeHMSMsNums(g1[1].trim(), r, hour_minute_second_Millisecond);
        }else if (g1.length==1)
        {
            // With one group, the same text is tried both as a date and as a time. A date alone
            // has no ':' and a time alone has no '-', so the wrong reading splits into one part
            // and sets nothing.
            makeYMDNums(g1[0].trim(), r, month_day_year);
            makeHMSMsNums(g1[0].trim(), r, hour_minute_second_Millisecond);
        }
        return r;
    }

    private final static void makeYMDNums(String s, int[] r, String month_day_year)
    {
        String[] g1;
        g1 = StringUtil.split(s, month_day_year);
        // Three parts are read as year, month, day and two parts as month and day; any other count
        // leaves the slots untouched.
        if (g1.length==3)
        {
            r[0] = str2int(g1[0].trim());
            r[1] = str2int(g1[1].trim());
            r[2] = str2int(g1[2].trim());
        }else if (g1.length==2)
        {
            r[0] = -1;  // 无年份则用立即数
            r[1] = str2int(g1[0].trim());
            r[2] = str2int(g1[1].trim());
        }
    }
    private final static void makeHMSMsNums(String s, int[] r, String hour_minute_second_Milisecond)
    {
        String[] g1 = StringUtil.split(s, hour_minute_second_Milisecond);
        // Parts are taken in the order hour, minute, second, millisecond, so a millisecond is read
        // only when it follows a fourth ':'; fewer than two parts set nothing.
        if (g1.length==4)
        {
            r[3] = str2int(g1[0].trim());
            r[4] = str2int(g1[1].trim());
            r[5] = str2int(g1[2].trim());
            r[6] = str2int(g1[3].trim());
        }else if (g1.length==3)
        {
            r[3] = str2int(g1[0].trim());
            r[4] = str2int(g1[1].trim());
            r[5] = str2int(g1[2].trim());
            r[6] = -1;
        }else if (g1.length==2)
        {
            r[3] = str2int(g1[0].trim());
            r[4] = str2int(g1[1].trim());
            r[5] = -1;
            r[6] = -1;
        }

    }
    private final static int str2int(String s)
    {
        // A part that is not a plain integer, an empty one included, prints its stack trace and
        // becomes -1, which later counts as missing.
        int r = -1;
        try {
            r = Integer.parseInt(s);
        } catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return r;
    }

    
    // --------------------------  pubdate to Calendar to  long(Millisecond)
    private final static long nums2long(int[] nums)
    {
        // Uses the default time zone; every field from year to millisecond is set below, so the
        // current time does not carry into the result.
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, nums[0]==-1? 1970:nums[0]);
        // Text months are 1-based and Calendar months 0-based, so 3 becomes 2; a missing month
        // defaults to January and a missing day to 1.
        c.set(Calendar.MONTH, nums[1]==-1? 0:(nums[1]-1)); c.set(Calendar.DAY_OF_MONTH, nums[2]==-1? 1:nums[2]);
        c.set(Calendar.HOUR_OF_DAY, nums[3]==-1? 0:nums[3]); c.set(Calendar.MINUTE, nums[4]==-1? 0:nums[4]); c.set(Calendar.SECOND, nums[5]==-1? 0:nums[5]);
        c.set(Calendar.MILLISECOND, nums[6]==-1? 0:nums[6]);

        // Calendar is lenient by default, so out-of-range values roll over, e.g. month 13 becomes
        // month 1 of the next year.
        long tm = c.getTimeInMillis(); // tm是1970年为标准的基准

        return tm;
    }

    private final static int[] calendar2nums(Calendar c, boolean is24)
    {
        // Both HOUR (0-11) and HOUR_OF_DAY (0-23) are read so the result can carry either one,
        // depending on is24.
        int YMDHMSMs[] = new int[]{
                c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND)
        };
        
        // HOUR is 0 at both noon and midnight, so at 12:30 HOUR_OF_DAY is 12 and HOUR is raised to
        // 12, while 00:30 keeps 0; no AM/PM marker is produced.
        if (!is24 && YMDHMSMs[4]>=12 && YMDHMSMs[3]==0)
        {
            // 12小时制但是计算出来是0 则需要用12提示时间
            YMDHMSMs[3] = 12;
        }
        
        // Collapses the eight readings into the seven-slot layout by keeping one hour field.
        return new int[]{
                YMDHMSMs[0], YMDHMSMs[1], YMDHMSMs[2], is24?YMDHMSMs[4]:YMDHMSMs[3], YMDHMSMs[5], YMDHMSMs[6], YMDHMSMs[7]
        };
    }


    // String.split() recode
    // ignore last empty substring(note:BreakIterator)
    private static final String[] split(String o, String notRegex)
    {
        String r[];
        // Null or empty text or delimiter gives an empty array, which the callers' length checks
        // treat as unparsable.
        if (o==null || notRegex==null || o.length()==0 || notRegex.length()==0)
        {
            r = new String[0];
        }else
        {
            ArrayList<String> al = new ArrayList<>();
            
            // The delimiter is matched literally with indexOf, so characters such as '.' or '|'
            // need no escaping, unlike String.split.
            int startIndex = o.indexOf(notRegex);
            if (startIndex == -1)
            {
                r = new String[]{o};
            }else
            {
                int index = 0;
                // Each pass adds the text between the previous delimiter's end and the next match,
                // empty strings included, so splitting "a--b-" on "-" yields "a", "", "b".
                while (startIndex<o.length() && startIndex!=-1)
                {
                    String temp = o.substring(index, startIndex);
            
                    al.add(temp);
                    
                    index = startIndex + notRegex.length();
                    startIndex = o.indexOf(notRegex, startIndex + notRegex.length());
                }
                String temp = o.substring(index);
                // Only an empty trailing piece is dropped; a leading delimiter still produces an
                // empty first element.
                if (temp.length() != 0)
                    al.add(temp);
                
                r = new String[al.size()];
                al.toArray(r);
                
            }
        }
        return r;
    }
}
