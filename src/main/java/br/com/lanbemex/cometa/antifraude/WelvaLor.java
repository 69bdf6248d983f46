/*
 * Sets key and app on the Profile singleton before generating and sending a session, then keeps
 * that session id in the public field sessionID.
 */
package br.com.lanbemex.cometa.antifraude;

import android.content.Context;

import br.com.welvalor.device.Profile;

public class WelvaLor {

	public String sessionID;

	public WelvaLor (Context context,String chave, String app){
		Profile profile = Profile.getInstance (context);
		profile.setKey (chave);
    	profile.setApp (app);
    	profile.generateSessionID ();
    	profile.send ();
    	sessionID = profile.getSessionID ();
	}

}
