package br.com.welvalor.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 
 * Provê informação sobre o SimCard
 * 
 */
public class TelephonyInfo {

	private static TelephonyInfo telephonyInfo;

	private String imeiSim1;
	private String imeiSim2;
	private String sim1State;
	private String sim2State;
	private String lineNumber;
	private String simSerialNumber;
	private String subscriberID;
	private boolean isRoaming;
	private String softwareVersion;
	private String networkOperator;

	private TelephonyInfo() {
		imeiSim1 = null;
		imeiSim2 = null;
		sim1State = null;
		sim2State = null;
	}

	/**
	 * Instancia única de Telephony Info
	 * 
	 * @param context Contexto
	 * @return Instância de TelephonyInfo
	 */
	public static TelephonyInfo getInstance(Context context) {
		// Singleton: the device data is read once and cached for the life of the process. It is
		// filled in a local instance and kept only when every read returns, so a read that throws
		// (a SecurityException without the phone-state permission) leaves the next call to try again.
		if (telephonyInfo == null) {
			TelephonyInfo telephonyInfo = new TelephonyInfo();

			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Default from the standard single-SIM call. The per-slot lookups below overwrite a
			// field only when their call returns, so a failed lookup keeps this value.
			telephonyInfo.imeiSim1 = telephonyManager.getDeviceId();
			telephonyInfo.imeiSim2 = null;
			try {
				// The vendor dual-SIM method name is tried first, then the getDeviceId(int)
				// overload. If both fail, imeiSim2 stays null and getIsDualSim reports false.
				telephonyInfo.imeiSim1 = telephonyInfo.getDeviceIdBySlot(telephonyManager,
						"getDeviceIdGemini", 0);
				telephonyInfo.imeiSim2 = telephonyInfo.getDeviceIdBySlot(telephonyManager,
						"getDeviceIdGemini", 1);

			} catch (GeminiMethodNotFoundException e) {
				e.printStackTrace();
				// Call here for next manufacturer's predicted method name if you wish
				try {
					telephonyInfo.imeiSim1 = telephonyInfo.getDeviceIdBySlot(telephonyManager,
							"getDeviceId", 0);
					telephonyInfo.imeiSim2 = telephonyInfo.getDeviceIdBySlot(telephonyManager,
							"getDeviceId", 1);
				} catch (GeminiMethodNotFoundException e1) {
					e1.printStackTrace();
				}
			}

			// Same order as for the IMEI: standard state first, then the two per-slot method
			// names, each keeping the earlier value on failure.
			telephonyInfo.sim1State = telephonyInfo.resolveSimState(telephonyManager
					.getSimState());
			telephonyInfo.sim2State = null;
			try {
				telephonyInfo.sim1State = telephonyInfo.getSimStateBySlot(telephonyManager,
						"getSimStateGemini", 0);
				telephonyInfo.sim2State = telephonyInfo.getSimStateBySlot(telephonyManager,
						"getSimStateGemini", 1);

			} catch (GeminiMethodNotFoundException e) {
				e.printStackTrace();

				try {
					telephonyInfo.sim1State = telephonyInfo.getSimStateBySlot(telephonyManager,
							"getSimState", 0);
					telephonyInfo.sim2State = telephonyInfo.getSimStateBySlot(telephonyManager,
							"getSimState", 1);
				} catch (GeminiMethodNotFoundException e1) {
					e1.printStackTrace();
				}
			}

			telephonyInfo.lineNumber = telephonyManager.getLine1Number();
			telephonyInfo.simSerialNumber = telephonyManager.getSimSerialNumber();
			telephonyInfo.subscriberID = telephonyManager.getSubscriberId();
			telephonyInfo.isRoaming = telephonyManager.isNetworkRoaming();
			telephonyInfo.softwareVersion = telephonyManager.getDeviceSoftwareVersion();
			telephonyInfo.networkOperator = telephonyManager.getNetworkOperator();
			TelephonyInfo.telephonyInfo = telephonyInfo;
		}
		return telephonyInfo;
	}

	/**
	 * Obter o IMEI do SIM1
	 * 
	 * @return o imei do primeiro sim
	 */
	public String getImeiSim1() {
		return imeiSim1;
	}

	/**
	 * Obter o IMEI do SIM2
	 * 
	 * @return o imei do segundo sim
	 */
	public String getImeiSim2() {
		return imeiSim2;
	}

	/**
	 * Obter o estado do SIM1
	 * 
	 * @return o estado do primeiro sim
	 */
	public String getSim1State() {
		return sim1State;
	}

	/**
	 * Obter o estado do SIM2
	 * 
	 * @return o estado do segundo sim
	 */
	public String getSim2State() {
		return sim2State;
	}

	/**
	 * Obter o número de linha
	 * 
	 * @return o número de linha
	 */
	public String getLineNumber() {
		return lineNumber;
	}

	/**
	 * Obter o número de série do SIM
	 * 
	 * @return o número de série do sim
	 */
	public String getSimSerialNumber() {
		return simSerialNumber;
	}

	/**
	 * Informa se é Dual-SIM (2 SIM)
	 * 
	 * @return o aparelho possui suporte Dual-SIM (2 sim)
	 */
	public boolean getIsDualSim() {
		// Dual SIM is inferred only from a non-null second-slot IMEI; a slot-1 call that returns
		// null also reads as single SIM.
		return imeiSim2 != null;
	}

	/**
	 * Obter o número de assinante
	 * 
	 * @return o número de assinante
	 */
	public String getSubscriberID() {
		return subscriberID;
	}

	/**
	 * Obter simCard Roaming
	 * 
	 * @return o SimCard possui roamming
	 */
	public boolean getIsRoaming() {
		return isRoaming;
	}

	/**
	 * Obter a versão de software
	 * 
	 * @return versão de software atual do aparelho
	 */
	public String getSoftwareVersion() {
		return softwareVersion;
	}

	/**
	 * Obter a operadora
	 * 
	 * @return código da operadora
	 */
	public String getNetworkOperator() {
		return networkOperator;
	}

	private String getDeviceIdBySlot(TelephonyManager telephony, String predictedMethodName,
			int slotID) throws GeminiMethodNotFoundException {

		String imei = null;

		try {
			// Looks up methods on the runtime class of the manager, so methods of a subclass are
			// found. getMethod sees only public methods taking one int.
			Class<?> telephonyClass = Class.forName(telephony.getClass().getName());

			Class<?>[] parameter = new Class[1];
			parameter[0] = int.class;
			Method predictedMethod = telephonyClass.getMethod(predictedMethodName, parameter);

			Object[] obParameter = new Object[1];
			obParameter[0] = slotID;
			Object result = predictedMethod.invoke(telephony, obParameter);

			if (result != null) {
				imei = result.toString();

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether a missing method, denied access or an exception inside the
			// call, is reported this way so the caller can try the next method name.
			throw new GeminiMethodNotFoundException(predictedMethodName);
		}

		return imei;
	}

	private String getSimStateBySlot(TelephonyManager telephony, String predictedMethodName,
			int slotID) throws GeminiMethodNotFoundException {

		String simState = null;

		try {

			Class<?> telephonyClass = Class.forName(telephony.getClass().getName());

			Class<?>[] parameter = new Class[1];
			parameter[0] = int.class;
			Method predictedMethod = telephonyClass.getMethod(predictedMethodName, parameter);

			Object[] obParameter = new Object[1];
			obParameter[0] = slotID;
			Object result = predictedMethod.invoke(telephony, obParameter);

			if (result != null) {
				// The result is parsed from its string form; a non-integer result is treated as a
				// failed lookup.
				simState = resolveSimState(Integer.parseInt(result.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new GeminiMethodNotFoundException(predictedMethodName);
		}

		return simState;
	}

	private class GeminiMethodNotFoundException extends Exception {

		private static final long serialVersionUID = -996812356902545308L;

		public GeminiMethodNotFoundException(String info) {
			super(info);
		}
	}

	/**
	 * Maps the TelephonyManager SIM_STATE constants to names; any other value yields null.
	 */
	private String resolveSimState(int simStateInt) {

		String simState = null;

		switch (simStateInt) {
		case TelephonyManager.SIM_STATE_ABSENT:
			simState = "ABSENT";
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			simState = "NETWORK_LOCKED";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			simState = "PIN_REQUIRED"; // Locked: requires the user's SIM PIN to
			// unlock
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			simState = "PUK_REQUIRED"; // Locked: requires the user's SIM PUK to
			// unlock
			break;
		case TelephonyManager.SIM_STATE_READY:
			simState = "READY";
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			simState = "UNKNOWN";
			break;
		}

		return simState;
	}

}
