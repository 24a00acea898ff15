package com.dallatix.models;

/**
 * One poll option. Fields are public and named exactly as the JSON keys, like Poll; count is the
 * number of votes as decimal text.
 */
public class PollOptions {

    public String option_id;

    public String option_value;

    public String count;

    public String getOption_id() {
        return option_id;
    }

    public String getOption_value() {
        return option_value;
    }

    public String getCount() {
        return count;
    }
}
