/*
 * Places an outbound phone call through the Asterisk Manager Interface. The constructor only
 * builds the connection; each call() logs in, sends one originate action, logs off, and returns
 * the response text.
 */
package com.Belladex;

import java.io.IOException;

import net.sf.asterisk.manager.AuthenticationFailedException;
import net.sf.asterisk.manager.ManagerConnection;
import net.sf.asterisk.manager.ManagerConnectionFactory;
import net.sf.asterisk.manager.TimeoutException;
import net.sf.asterisk.manager.action.OriginateAction;
import net.sf.asterisk.manager.response.ManagerResponse;

import org.aspcfs.utils.StringUtils;

public class AsteriskCall {

	private ManagerConnection managerConnection;

	public AsteriskCall(String host, String username, String password) throws IOException {
		managerConnection = new ManagerConnectionFactory().getManagerConnection(host, username, password);
		
	}

	public String call(String callerExtension, String number, String callContext) throws IOException, AuthenticationFailedException, TimeoutException {
		OriginateAction originateAction = new OriginateAction();
		// The caller's own SIP phone is rung first, and once answered it is connected to the
		// number in callContext.
		originateAction.setChannel("SIP/" + callerExtension);
		originateAction.setContext(callContext);
		originateAction.setExten(StringUtils.getNumbersOnly(number));
		originateAction.setCallerId(callerExtension);
		originateAction.setPriority(new Integer(1));
		// Gives the caller's phone 30 seconds to answer.
		originateAction.setTimeout(new Integer(30000));
 
		managerConnection.login();
		ManagerResponse originateResponse;
		try {
			// Waits up to 30 seconds for the reply, or else throws TimeoutException.
			originateResponse = managerConnection.sendAction(originateAction, 30000L);
		} finally {
			// Runs even when sending fails, so no session stays logged in.
			managerConnection.logoff();
		}
		
		return originateResponse.getResponse();
	}
	
}
