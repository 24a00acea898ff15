/*
 * Holds one poll as plain fields with getters and setters that store and return them unchanged:
 * the question, its options, the user's vote state and per-hour counts. Flags and counts such as
 * user_voted, isAnswered and total are kept as strings and never parsed here, so callers must
 * compare or convert them.
 */
package com.dallatix.models;

import java.util.ArrayList;

/**
 * Poll
 * 
 */
	public class Poll
	{
		public String pollId;

		public String question;

		/**
		 * The getter returns this same list, not a copy, so changes made by a caller show up in
		 * the poll.
		 */
		public ArrayList<PollOptions> options;

		public String customize;

		public String user_voted;
		
		public String user_answer_optid;

		public String total;

		public String isAnswered;
		
		/**
		 * Stored and returned by reference like options; null until setCountbyhour is called.
		 */
		public ArrayList<CountByHours> countbyhour;
		
		public String flag;
		public String status;

		public String getPollId ()
		{
			return pollId;
		}

		public void setPollId (String pollId)
		{
			this.pollId = pollId;
		}

		public String getQuestion ()
		{
			return question;
		}

		public void setQuestion (String question)
		{
			this.question = question;
		}

		public ArrayList<PollOptions> getOptions ()
		{
			return options;
		}

		public void setOptions (ArrayList<PollOptions> options)
		{
			this.options = options;
		}

		public String getCustomize ()
		{
			return customize;
		}

		public void setCustomize (String customize)
		{
			this.customize = customize;
		}

		public String getUser_voted ()
		{
			return user_voted;
		}

		public void setUser_voted (String user_voted)
		{
			this.user_voted = user_voted;
		}

		public String getUser_answer_optid ()
		{
			return user_answer_optid;
		}

		public void setUser_answer_optid (String user_answer_optid)
		{
			this.user_answer_optid = user_answer_optid;
		}

		public String getTotal ()
		{
			return total;
		}

		public void setTotal (String total)
		{
			this.total = total;
		}

		public String getIsAnswered ()
		{
			return isAnswered;
		}

		public void setIsAnswered (String isAnswered)
		{
			this.isAnswered = isAnswered;
		}

		public ArrayList<CountByHours> getCountbyhour ()
		{
			return countbyhour;
		}

		public void setCountbyhour (ArrayList<CountByHours> countbyhour)
		{
			this.countbyhour = countbyhour;
		}

		public String getFlag ()
		{
			return flag;
		}

		public void setFlag (String flag)
		{
			this.flag = flag;
		}

		public String getStatus ()
		{
			return status;
		}

		public void setStatus (String status)
		{
			this.status = status;
		}
		

}
