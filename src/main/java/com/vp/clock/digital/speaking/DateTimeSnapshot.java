/*
 * Captures the current moment from one Calendar instance and exposes each part as a TimeField that
 * pairs the raw Calendar number with display text. The parts are year, month, day, weekday, both
 * hour forms, minute, second and am/pm. Numeric parts are zero-padded to two digits where needed,
 * while month, weekday and am/pm hold upper-cased names from the static dayName and monthName
 * lookups. Those lookups are also called on their own, as ClockNotifier does, to get a name style
 * other than the one the snapshot was built with. Text stays mutable so the constructor can pad it
 * after each TimeField is created.
 */
package com.vp.clock.digital.speaking;

import java.util.Calendar;

public final class DateTimeSnapshot {
    public final TimeField amPm;

    public final TimeField dayOfMonth;

    public final TimeField dayOfWeek;

    public final TimeField hour12;

    public final TimeField hour24;

    public final TimeField minute;

    public final TimeField month;

    public final TimeField second;

    public final TimeField year;

    // nameStyle: 0 = short day/month names, 1 = full names
    public DateTimeSnapshot(int nameStyle) {
        // Every field is read from this single Calendar, so all of them describe the same instant
        // even though each is read separately.
        Calendar calendar = Calendar.getInstance();
        // The numeric arguments are Calendar field constants: 1 YEAR, 2 MONTH (0-based), 5
        // DAY_OF_MONTH, 7 DAY_OF_WEEK (1 = Sunday), 11 HOUR_OF_DAY, 10 HOUR, 12 MINUTE, 13 SECOND,
        // 9 AM_PM.
        int yearValue = calendar.get(1);
        this.year = new TimeField(String.valueOf(calendar.get(1)), yearValue);
        int monthValue = calendar.get(2);
        this.month = new TimeField(monthValue, 0, monthName(nameStyle, calendar.get(2)));
        int dayValue = calendar.get(5);
        // Day of month is not padded, so the 3rd shows as "3".
        this.dayOfMonth = new TimeField(String.valueOf(calendar.get(5)), dayValue);
        int fieldValue = calendar.get(7);
        this.dayOfWeek = new TimeField(fieldValue, 0, dayName(nameStyle, calendar.get(7)));
        fieldValue = calendar.get(11);
        this.hour24 = new TimeField(String.valueOf(calendar.get(11)), fieldValue);
        // Single-digit values gain a leading zero, so hour 7 becomes "07".
        if (fieldValue < 10) {
            TimeField timeField = this.hour24;
            timeField.text = "0" + timeField.text;
        }
        fieldValue = calendar.get(10);
        this.hour12 = new TimeField(String.valueOf(calendar.get(10)), fieldValue);
        if (fieldValue < 10) {
            TimeField timeField = this.hour12;
            timeField.text = "0" + timeField.text;
        }
        // Calendar HOUR runs from 0 to 11, so noon and midnight read 0. This step replaces the
        // padded "00" with "12".
        if (fieldValue == 0) {
            this.hour12.text = "12";
        }
        fieldValue = calendar.get(12);
        this.minute = new TimeField(String.valueOf(calendar.get(12)), fieldValue);
        if (fieldValue < 10) {
            TimeField timeField = this.minute;
            timeField.text = "0" + timeField.text;
        }
        fieldValue = calendar.get(13);
        this.second = new TimeField(String.valueOf(calendar.get(13)), fieldValue);
        if (fieldValue < 10) {
            TimeField timeField = this.second;
            timeField.text = "0" + timeField.text;
        }
        fieldValue = calendar.get(9);
        int amPmIndex = calendar.get(9);
        // AM_PM 0 maps to "am" and 1 maps to "pm". The name constructor then upper-cases them to
        // "AM" or "PM".
        this.amPm = new TimeField(fieldValue, 0, amPmIndex != 0 ? (amPmIndex != 1 ? "" : "pm") : "am");
    }

    /**
     * Maps a Calendar weekday (1 = Sunday to 7 = Saturday) to a lower-case name: the full name
     * when nameStyle is 1 and three letters when it is 0. Any other style, or a day outside 1..7,
     * gives "". For example, dayName(1, 4) returns "wednesday" and dayName(0, 4) returns "wed".
     */
    public static String dayName(int nameStyle, int day) {
        if (nameStyle != 0) {
            if (nameStyle != 1) {
                return "";
            }
            switch (day) {
                default: {
                    return "";
                }
                case 7: {
                    return "saturday";
                }
                case 6: {
                    return "friday";
                }
                case 5: {
                    return "thursday";
                }
                case 4: {
                    return "wednesday";
                }
                case 3: {
                    return "tuesday";
                }
                case 2: {
                    return "monday";
                }
                // Day 1 falls out of the switch to the Sunday return below it.
                case 1: 
            }
            return "sunday";
        }
        switch (day) {
            default: {
                return "";
            }
            case 7: {
                return "sat";
            }
            case 6: {
                return "fri";
            }
            case 5: {
                return "thu";
            }
            case 4: {
                return "wed";
            }
            case 3: {
                return "tue";
            }
            case 2: {
                return "mon";
            }
            case 1: 
        }
        return "sun";
    }

    /**
     * Maps a 0-based Calendar month to its name by the same style rule as dayName: the full name
     * for 1 and three letters for 0. Other styles, or indexes outside 0..11, give "". For example,
     * monthName(0, 8) returns "sep".
     */
    public static String monthName(int nameStyle, int monthIndex) {
        if (nameStyle != 0) {
            if (nameStyle != 1) {
                return "";
            }
            switch (monthIndex) {
                default: {
                    return "";
                }
                case 11: {
                    return "december";
                }
                case 10: {
                    return "november";
                }
                case 9: {
                    return "october";
                }
                case 8: {
                    return "september";
                }
                case 7: {
                    return "august";
                }
                case 6: {
                    return "july";
                }
                case 5: {
                    return "june";
                }
                case 4: {
                    return "may";
                }
                case 3: {
                    return "april";
                }
                case 2: {
                    return "march";
                }
                case 1: {
                    return "february";
                }
                // Index 0 falls out of the switch to the January return below it.
                case 0: 
            }
            return "January";
        }
        switch (monthIndex) {
            default: {
                return "";
            }
            case 11: {
                return "dec";
            }
            case 10: {
                return "nov";
            }
            case 9: {
                return "oct";
            }
            case 8: {
                return "sep";
            }
            case 7: {
                return "aug";
            }
            case 6: {
                return "jul";
            }
            case 5: {
                return "jun";
            }
            case 4: {
                return "may";
            }
            case 3: {
                return "apr";
            }
            case 2: {
                return "mar";
            }
            case 1: {
                return "feb";
            }
            case 0: 
        }
        return "jan";
    }

    @Override
    public final String toString() {
        // With short names this reads like "MON, 3 MAR", then the year, then " / 09:05:07 AM". The
        // hour here is always the 12-hour form and seconds are included.
        return "" + this.dayOfWeek.text + ", " + this.dayOfMonth.text + " " + this.month.text + " " + this.year.text + " / " + this.hour12.text + ":" + this.minute.text + ":" + this.second.text + " " + this.amPm.text;
    }

    /**
     * Pairs a Calendar number with its display text. The value is fixed, but the text can be
     * rewritten after construction, and the padding steps rely on that.
     */
    public static final class TimeField {
        public final int value;

        public String text;

        // Named fields store their text upper-cased; an empty name leaves text unset
        public TimeField(int number, int unusedFlag, String name) {
            this.value = number;
            if (!name.equals("")) {
                this.text = name.toUpperCase();
            }
        }

        /**
         * Stores the given text exactly as passed and is used for the numeric fields, which the
         * snapshot constructor may then pad.
         */
        public TimeField(String text, int number) {
            this.value = number;
            this.text = text;
        }

        @Override
        public final String toString() {
            return this.value + " : " + this.text;
        }
    }

}
