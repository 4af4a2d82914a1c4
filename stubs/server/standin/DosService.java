package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the back-end stand-in: the online diagnostic service, under
 * {@code /DiagnosticOnline/<service>/<biz>/<version>}. Its base configuration names this server
 * for each service and its host as the one trusted host. The security gateway's point cards
 * (RenaultSgwService) are answered from what it holds: the cards a test adds with their uses,
 * each bound to the user (cc) who binds it, and the gateway unlocks a test records against a
 * card. Every request but the base configuration must carry the sign the app makes (md5 of its
 * eight signed parameters sorted, "name=value" joined by '&', followed by the user's current
 * token); anything else is refused with 1000622.
 */
public class DosService {
	static final String PATH = "/DiagnosticOnline/";
	static final String OK = "1000200";
	static final String SIGN_INVALID = "1000622";
	static final String NOT_FOUND = "1000404";
	static final String CONFLICT = "1000409";
	static final String BIZ_CODE_ERROR = "1000625";
	private static final String[] SIGNED = {"vciSn", "cc", "clientId", "clientVersion", "diagnosticSoftCodes",
			"diagnosticSoftVersions", "vin", "timestamp"};

	private final BackendServer backend;
	/** Point cards by number: their uses, the user bound to them ("" none) and the unlocks made. */
	private final Map<String, Integer> cardTimes = new LinkedHashMap<>();
	private final Map<String, String> cardOwners = new HashMap<>();
	private final List<Map<String, Object>> unlocks = new ArrayList<>();

	DosService(BackendServer backend) {
		this.backend = backend;
	}

	/** A point card that is bound to no one, good for the uses given. */
	public synchronized void addSgwCard(String cardId, int times) {
		cardTimes.put(cardId, times);
		cardOwners.put(cardId, "");
	}

	/** A gateway unlock made with the card for the vehicle; charged ones use up one of its uses. */
	public synchronized void addSgwUnlock(String cardId, String vin, boolean charged) {
		Map<String, Object> unlock = new LinkedHashMap<>();
		unlock.put("renaultSgwCardId", cardId);
		unlock.put("vin", vin);
		unlock.put("charge", charged ? 1 : 0);
		unlock.put("createTime", System.currentTimeMillis());
		unlocks.add(unlock);
	}

	/** The user id a card is bound to, "" when none, null for an unknown card. */
	public synchronized String sgwCardOwner(String cardId) {
		return cardOwners.get(cardId);
	}

	void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
		String[] codes = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
		Map<String, Object> answer;
		if (codes.length >= 3 && "CommonConfigService".equals(codes[0]) && "BaseConfig".equals(codes[1])) {
			answer = result(OK, "OK", null);
			String host = exchange.getRequestHeaders().getFirst("Host");
			answer.put("dosTrustHosts", host.substring(0, host.lastIndexOf(':')));
			answer.put("RenaultSgwService_ProtocolDomainPort", backend.url());
		} else if (!signed(params)) {
			answer = result(SIGN_INVALID, "Sign Invalid Error", null);
		} else if (codes.length >= 3 && "RenaultSgwService".equals(codes[0])) {
			answer = sgw(codes[1], params.get("cc"), params);
		} else {
			answer = result(BIZ_CODE_ERROR, "Biz Code Error", null);
		}
		backend.reply(exchange, answer);
	}

	/** True when the request's sign is the one its user's current token makes. */
	private boolean signed(Map<String, String> p) {
		String token = p.get("cc") == null ? null : backend.tokenOf(p.get("cc"));
		if (token == null || p.get("sign") == null) {
			return false;
		}
		StringBuilder plain = new StringBuilder();
		for (Map.Entry<String, String> e : sorted(p).entrySet()) {
			plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		return ShopService.md5(plain + token).equalsIgnoreCase(p.get("sign"));
	}

	private static Map<String, String> sorted(Map<String, String> p) {
		Map<String, String> signed = new TreeMap<>();
		for (String name : SIGNED) {
			signed.put(name, p.get(name) == null ? "" : p.get(name));
		}
		return signed;
	}

	private synchronized Map<String, Object> sgw(String biz, String cc, Map<String, String> p) {
		List<String> cards = new ArrayList<>();
		for (Map.Entry<String, String> owner : cardOwners.entrySet()) {
			if (owner.getValue().equals(cc)) {
				cards.add(owner.getKey());
			}
		}
		List<Map<String, Object>> records = new ArrayList<>();
		for (Map<String, Object> unlock : unlocks) {
			if (cards.contains(unlock.get("renaultSgwCardId")) && (!"1".equals(p.get("charge")) || (int) unlock.get("charge") == 1)) {
				records.add(unlock);
			}
		}
		switch (biz) {
			case "RenaultSgwCardBind":
				String card = p.get("renaultSgwCardId");
				if (!cardOwners.containsKey(card)) {
					return result(NOT_FOUND, "No such card", null);
				}
				if (!cardOwners.get(card).isEmpty() && !cardOwners.get(card).equals(cc)) {
					return result(CONFLICT, "The card is bound to another user", null);
				}
				cardOwners.put(card, cc);
				return result(OK, "OK", card);
			case "RenaultSgwCardCount":
				return result(OK, "OK", cards.size());
			case "RenaultSgwCardList":
				List<Map<String, Object>> list = new ArrayList<>();
				for (String id : cards) {
					list.add(Map.of("renaultSgwCardId", id, "remainTimes", remaining(id)));
				}
				return result(OK, "OK", page(list, p));
			case "CardCcTotalRemainTimes":
				int total = 0;
				for (String id : cards) {
					total += remaining(id);
				}
				return result(OK, "OK", total);
			case "EcuSecurityAccessKeyCount":
				return result(OK, "OK", records.size());
			case "EcuSecurityAccessKeyList":
				return result(OK, "OK", page(records, p));
			default:
				return result(BIZ_CODE_ERROR, "Biz Code Error", null);
		}
	}

	/** A card's uses less its charged unlocks. */
	private int remaining(String cardId) {
		int left = cardTimes.get(cardId);
		for (Map<String, Object> unlock : unlocks) {
			if (cardId.equals(unlock.get("renaultSgwCardId")) && (int) unlock.get("charge") == 1) {
				left--;
			}
		}
		return left;
	}

	/** The page pageNo (from 1) of pageSize items. */
	private static <T> List<T> page(List<T> items, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
		int from = Math.min(items.size(), (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}

	private static Map<String, Object> result(String code, String message, Object data) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("code", code);
		answer.put("message", message);
		if (data != null) {
			answer.put("data", data);
		}
		return answer;
	}
}
