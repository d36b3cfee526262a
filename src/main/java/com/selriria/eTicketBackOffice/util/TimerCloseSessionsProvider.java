package com.selriria.eTicketBackOffice.util;

import com.selriria.eTicketBackOffice.session.manager.SessionManager;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * To close sessions not used<br>
 * The timer schedule to run the task automatically each day.
 * 
 * 
 */
public class TimerCloseSessionsProvider {

	/** The logger */
	private static Logger log = LogManager.getLogger(TimerCloseSessionsProvider.class.getName());

	/**
	 * Inits the Timer to close sessions automatically and get it
	 * @return timer
	 */
	public static Timer getTimer() {
		// The first run is immediate. Each later run starts 24 hours (86,400,000 ms) after the
		// previous one actually started.
		Timer timer = new Timer();
		// task for execution
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Catching here keeps the Timer alive. An exception escaping run would end its
				// thread and cancel every later run.
				try {
					// close expired session
					SessionManager.closeExpiredSessions();
				} catch (Exception e) {
					log.error("error in closing all sessions expired : " + e.getMessage());
				}

			}
			// 24H is time between successive task firing
		}, new Date(), TimeUnit.HOURS.toMillis(24) // daily
				);
		return timer;
	}
}
