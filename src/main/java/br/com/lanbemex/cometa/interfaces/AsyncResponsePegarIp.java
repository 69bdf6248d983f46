/*
 * Callback through which a single String result reaches the implementer.
 */
package br.com.lanbemex.cometa.interfaces;

public interface AsyncResponsePegarIp {

	void processFinish(String ip);
}
