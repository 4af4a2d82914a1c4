/*
 * Defines the service's return codes as enum constants, each pairing a seven-digit number with a
 * reason phrase. Standard HTTP statuses are encoded as 1000000 plus the status, and the
 * service-specific codes use 1000601 and above. The nested Series enum classifies any number by
 * the hundreds digit of its value modulo 1000000, and the instance predicates all go through
 * series() to reach that classification. Lookup by number scans values() linearly, check()
 * validates every constant's range and uniqueness while filling a static code-to-phrase map, and
 * toJsonStr hands the constant to ResponseJson to build a response body.
 */
package com.renvenix.diagnostic.online.httpcode;

import com.renvenix.diagnostic.online.config.ResponseJson;

import java.util.HashMap;
import java.util.Map;

/**
 * Declaration order is not numeric order: the two *_SOON_EXPIRED_INFO constants carry 1000900 and
 * 1000901 although they sit among the 1000670s and 1000680s. Those values place them in the
 * UNOFFICIAL_INFO series instead of UNOFFICIAL_ERROR.
 */
public enum HttpReturnCode {

	//===============1xx Informational（信息性状态码）===============

	CONTINUE(1000100, "Continue"),

	SWITCHING_PROTOCOLS(1000101, "Switching Protocols"),

	PROCESSING(1000102, "Processing"),

	/**
	 * 1000103 resolves through Series.resolve to 103 / 100 = 1, so this constant is INFORMATIONAL
	 * like the other 1xx entries.
	 */
	CHECKPOINT(1000103, "Checkpoint"),


	//===============2xx Successful（成功状态码）===============

	OK(1000200, "OK"),

	/**
	 * Every standard status follows the pattern 1000000 + HTTP status, here 1000000 + 201. The
	 * leading 1 keeps the value inside the range that check() enforces.
	 */
	CREATED(1000201, "Created"),

	ACCEPTED(1000202, "Accepted"),

	NON_AUTHORITATIVE_INFORMATION(1000203, "Non-Authoritative Information"),

	NO_CONTENT(1000204, "No Content"),

	RESET_CONTENT(1000205, "Reset Content"),

	PARTIAL_CONTENT(1000206, "Partial Content"),

	MULTI_STATUS(1000207, "Multi-Status"),

	ALREADY_REPORTED(1000208, "Already Reported"),

	/**
	 * The jump from 208 to 226 follows the HTTP status numbers; lookups match by value, so gaps
	 * need no placeholder constants.
	 */
	IM_USED(1000226, "IM Used"),


	//===============3xx Redirection（重定向状态码）===============

	MULTIPLE_CHOICES(1000300, "Multiple Choices"),

	MOVED_PERMANENTLY(1000301, "Moved Permanently"),

	FOUND(1000302, "Found"),

	SEE_OTHER(1000303, "See Other"),

	NOT_MODIFIED(1000304, "Not Modified"),

	TEMPORARY_REDIRECT(1000307, "Temporary Redirect"),

	PERMANENT_REDIRECT(1000308, "Permanent Redirect"),


	//===============4xx Client Error（客户端错误状态码）===============

	BAD_REQUEST(1000400,"Bad Request"),

	UNAUTHORIZED(1000401, "Unauthorized"),

	PAYMENT_REQUIRED(1000402, "Payment Required"),

	FORBIDDEN(1000403, "Forbidden"),

	NOT_FOUND(1000404, "Not Found"),

	METHOD_NOT_ALLOWED(1000405, "Method Not Allowed"),

	NOT_ACCEPTABLE(1000406, "Not Acceptable"),

	PROXY_AUTHENTICATION_REQUIRED(1000407, "Proxy Authentication Required"),

	REQUEST_TIMEOUT(1000408, "Request Timeout"),

	CONFLICT(1000409, "Conflict"),

	GONE(1000410, "Gone"),

	LENGTH_REQUIRED(1000411, "Length Required"),

	PRECONDITION_FAILED(1000412, "Precondition Failed"),

	PAYLOAD_TOO_LARGE(1000413, "Payload Too Large"),

	URI_TOO_LONG(1000414, "URI Too Long"),

	UNSUPPORTED_MEDIA_TYPE(1000415, "Unsupported Media Type"),

	REQUESTED_RANGE_NOT_SATISFIABLE(1000416, "Requested range not satisfiable"),

	EXPECTATION_FAILED(1000417, "Expectation Failed"),

	I_AM_A_TEAPOT(1000418, "I'm a teapot"),

	UNPROCESSABLE_ENTITY(1000422, "Unprocessable Entity"),

	LOCKED(1000423, "Locked"),

	FAILED_DEPENDENCY(1000424, "Failed Dependency"),

	TOO_EARLY(1000425, "Too Early"),

	UPGRADE_REQUIRED(1000426, "Upgrade Required"),

	PRECONDITION_REQUIRED(1000428, "Precondition Required"),

	TOO_MANY_REQUESTS(1000429, "Too Many Requests"),

	REQUEST_HEADER_FIELDS_TOO_LARGE(1000431, "Request Header Fields Too Large"),

	/**
	 * Every 4xx constant resolves to CLIENT_ERROR, for example 1000451 % 1000000 / 100 = 4.
	 */
	UNAVAILABLE_FOR_LEGAL_REASONS(1000451, "Unavailable For Legal Reasons"),


	//===============5xx Server Error（服务器端错误状态码）===============

	INTERNAL_SERVER_ERROR(1000500, "Internal Server Error"),

	NOT_IMPLEMENTED(1000501, "Not Implemented"),

	BAD_GATEWAY(1000502, "Bad Gateway"),

	SERVICE_UNAVAILABLE(1000503, "Service Unavailable"),

	GATEWAY_TIMEOUT(1000504, "Gateway Timeout"),

	HTTP_VERSION_NOT_SUPPORTED(1000505, "HTTP Version not supported"),

	VARIANT_ALSO_NEGOTIATES(1000506, "Variant Also Negotiates"),

	INSUFFICIENT_STORAGE(1000507, "Insufficient Storage"),

	LOOP_DETECTED(1000508, "Loop Detected"),

	BANDWIDTH_LIMIT_EXCEEDED(1000509, "Bandwidth Limit Exceeded"),

	NOT_EXTENDED(1000510, "Not Extended"),

	/**
	 * Every constant after this one is at least 1000601 and resolves to UNOFFICIAL_ERROR or
	 * UNOFFICIAL_INFO. As a result, isError() is true for each service-specific error constant.
	 */
	NETWORK_AUTHENTICATION_REQUIRED(1000511, "Network Authentication Required"),

	//===============6xx Error===============
	/**
	 * 未知错误
	 */
	UNKNOWN_ERROR(1000601, "Unknown Error"),

	/**
	 * 协议不支持
	 */
	PROTOCOL_UNSUPPORTED_ERROR(1000602, "Protocol Unsupported Error"),

	/**
	 * 域名不支持
	 */
	DOMAIN_UNSUPPORTED_ERROR(1000603, "Domain Unsupported Error"),

	/**
	 * 包含非法字符
	 */
	URL_CONTAINS_ILLEGAL_CHARACTERS_ERROR(1000604, "Url Contains Illegal Characters Error"),

	/**
	 * URL 格式错误
	 */
	URL_FORMAT_ERROR(1000605, "Url Format Error"),

	/**
	 * URL 协议错误
	 */
	URL_PROTOCOL_ERROR(1000606, "Url Protocol Error"),

	/**
	 * URL 主机名错误
	 */
	URL_HOST_NAME_ERROR(1000607, "Url Host Name Error"),

	/**
	 * URL 端口错误
	 */
	URL_PORT_ERROR(1000608, "Url Port Error"),

	/**
	 * 缺少资源
	 */
	LACK_SOME_RESOURCES_ERROR(1000609, "Lack Some Resources Error"),

	/**
	 * 网络连接超时
	 */
	NETWORK_TIMEOUT_ERROR(1000610, "Network Timeout Error"),

	/**
	 * 网络错误
	 */
	NETWORK_ERROR(1000611, "Network Error"),

	/**
	 * 参数格式错误
	 */
	PARAMETER_FORMAT_ERROR(1000612, "Parameter Format Error"),

	/**
	 * 参数错误
	 */
	PARAMETER_ERROR(1000613, "Parameter Error"),

	/**
	 * 缺少必要参数
	 */
	MISSING_REQUIRED_PARAMETER_ERROR(1000614, "Missing Required Parameter Error"),

	/**
	 * 缺少必要配置
	 */
	MISSING_REQUIRED_CONFIGURATION_ERROR(1000615, "Missing Required Configuration Error"),

	/**
	 * Referer 异常
	 */
	HTTP_HEADER_REFERER_ERROR(1000616, "Http Header Referer Error"),

	/**
	 * User-Agent 异常
	 */
	HTTP_HEADER_USER_AGENT_ERROR(1000617, "Http Header User Agent Error"),

	/**
	 * 证书无效
	 */
	CERTIFICATE_INVALID_ERROR(1000618, "Certificate Invalid Error"),

	/**
	 * 加密错误
	 */
	ENCRYPTION_ERROR(1000619, "Encryption Error"),

	/**
	 * 解密错误
	 */
	DECRYPTION_ERROR(1000620, "Decryption Error"),

	/**
	 * 完整性校验错误
	 */
	INTEGRITY_CHECK_ERROR(1000621, "Integrity Check Error"),

	/**
	 * 签名错误
	 */
	SIGN_INVALID_ERROR(1000622, "Sign Invalid Error"),

	/**
	 * 需要重新登录
	 */
	NEED_TO_LOGIN_ERROR(1000623, "Need To Login Error"),

	/**
	 * 业务代码异常
	 */
	SERVICE_CODE_ERROR(1000624, "Service Code Error"),

	/**
	 * 地区编码异常
	 */
	BIZ_CODE_ERROR(1000625, "Biz Code Error"),

	/**
	 * 业务版本异常
	 */
	SERVICE_VERSION_ERROR(1000626, "Service Version Error"),

	/**
	 * 主机序列号异常
	 */
	VCI_SN_ERROR(1000627, "Vci Sn Error"),

	/**
	 * CC 异常
	 */
	CC_ERROR(1000628, "Cc Error"),

	/**
	 * 用户名或密码错误
	 */
	CC_OR_PASSWORD_ERROR(1000629, "Cc Or Password Error"),

	/**
	 * 昵称格式错误
	 */
	NICK_NAME_FORMAT_ERROR(1000630, "Nick Name Format Error"),

	/**
	 * 密码格式错误
	 */
	PASSWORD_FORMAT_ERROR(1000631, "Password Format Error"),

	/**
	 * 邮箱格式错误
	 */
	MAIL_ADDRESS_FORMAT_ERROR(1000632, "Mail Address Format Error"),

	/**
	 * 手机号码错误
	 */
	PHONE_NUMBER_ERROR(1000633, "Phone Number Error"),

	/**
	 * APK 代码错误
	 */
	APK_CODE_ERROR(1000634, "Apk Code Error"),

	/**
	 * APK 版本错误
	 */
	APK_VERSION_ERROR(1000635, "Apk Version Error"),

	/**
	 * 语种代码错误
	 */
	LANGUAGE_CODE_ERROR(1000636, "Language Code Error"),

	/**
	 * 下位机代码错误
	 */
	LOWER_COMPUTER_CODE_ERROR(1000637, "Lower Computer Code Error"),

	/**
	 * 下位机版本错误
	 */
	LOWER_COMPUTER_VERSION_ERROR(1000638, "Lower Computer Version Error"),

	/**
	 * 设备操作系统错误
	 */
	DEVICE_OS_ERROR(1000639, "Device Os Error"),

	/**
	 * 设备操作系统版本错误
	 */
	DEVICE_OS_VERSION_ERROR(1000640, "Device Os Version Error"),

	/**
	 * 诊断软件代码错误
	 */
	DIAGNOSTIC_SOFT_CODES_ERROR(1000641, "Diagnostic Soft Codes Error"),

	/**
	 * 诊断软件版本错误
	 */
	DIAGNOSTIC_SOFT_VERSIONS_ERROR(1000642, "Diagnostic Soft Versions Error"),

	/**
	 * 车辆识别码错误
	 */
	VIN_ERROR(1000643, "Vin Error"),

	/**
	 * ECU厂商ID错误
	 */
	ECU_ID_ERROR(1000644, "Ecu Id Error"),

	/**
	 * 区域限制错误
	 */
	REGIONAL_RESTRICTED_ERROR(1000645, "Regional Restricted Error"),

	/**
	 * 主机产品序列号错误
	 */
	PRODUCT_SN_ERROR(1000646, "Product Sn Error"),

	/**
	 * 主机产品序列号不支持
	 */
	PRODUCT_SN_UNSUPPORTED_ERROR(1000647, "Product Sn Unsupported Error"),

	/**
	 * IP请求受限
	 */
	IP_BLOCKED_ERROR(1000648, "Ip Blocked Error"),

	/**
	 * 主机序列号请求受限
	 */
	VCI_SN_BLOCKED_ERROR(1000649, "Vci Sn Blocked Error"),

	/**
	 * CC 请求受限
	 */
	CC_BLOCKED_ERROR(1000650, "Cc Blocked Error"),

	/**
	 * IP请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_ERROR(1000651, "Ip Too Many Request Error"),

	/**
	 * 主机序列号请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_ERROR(1000652, "Vci Sn Too Many Request Error"),

	/**
	 * CC 请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_ERROR(1000653, "Cc Too Many Request Error"),

	/**
	 * IP在1小时内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_1_HOUR_ERROR(1000654, "Ip Too Many Request In 1 Hour Error"),

	/**
	 * 主机序列号在1小时内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_1_HOUR_ERROR(1000655, "Vci Sn Too Many Request In 1 Hour Error"),

	/**
	 * CC 在1小时内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_1_HOUR_ERROR(1000656, "Cc Too Many Request In 1 Hour Error"),

	/**
	 * IP在24小时内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_24_HOURS_ERROR(1000657, "Ip Too Many Request In 24 Hours Error"),

	/**
	 * 主机序列号在24小时内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_24_HOURS_ERROR(1000658, "Vci Sn Too Many Request In 24 Hours Error"),

	/**
	 * CC 在24小时内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_24_HOURS_ERROR(1000659, "Cc Too Many Request In 24 Hours Error"),

	/**
	 * IP在1天内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_1_DAY_ERROR(1000660, "Ip Too Many Request In 1 Day Error"),

	/**
	 * 主机序列号在1天内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_1_DAY_ERROR(1000661, "Vci Sn Too Many Request In 1 Day Error"),

	/**
	 * CC 在1天内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_1_DAY_ERROR(1000662, "Cc Too Many Request In 1 Day Error"),

	/**
	 * IP在1个月内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_1_MONTH_ERROR(1000663, "Ip Too Many Request In 1 Month Error"),

	/**
	 * 主机序列号在1个月内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_1_MONTH_ERROR(1000664, "Vci Sn Too Many Request In 1 Month Error"),

	/**
	 * CC 在1个月内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_1_MONTH_ERROR(1000665, "Cc Too Many Request In 1 Month Error"),

	/**
	 * 主机序列号解绑CC
	 */
	VCI_SN_UNBIND_TO_CC_ERROR(1000666, "Vci Sn Unbind To Cc Error"),

	/**
	 * DOS RSA密钥对版本错误
	 */
	DOS_RSA_KEY_PAIR_VERSION_ERROR(1000667, "Dos Rsa Key Pair Version Error"),

	/**
	 * 密文令牌不存在
	 */
	CC_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR(1000668, "Cc Token Ciphertext Not Found Error"),

	/**
	 * 密文令牌过期
	 */
	CC_TOKEN_CIPHERTEXT_EXPIRED_ERROR(1000669, "Cc Token Ciphertext Expired Error"),

	/**
	 * 密文令牌版本错误
	 */
	CC_TOKEN_CIPHERTEXT_VERSION_ERROR(1000670, "Cc Token Ciphertext Version Error"),

	/**
	 * 增值信息不存在
	 */
	DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_NOT_FOUND_ERROR(1000671, "Dos Value Added Purchase Ciphertext Not Found Error"),

	/**
	 * 增值信息过期
	 */
	DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_EXPIRED_ERROR(1000672, "Dos Value Added Purchase Ciphertext Expired Error"),

	/**
	 * 增值信息版本错误
	 */
	DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR(1000673, "Dos Value Added Purchase Ciphertext Version Error"),

	/**
	 * 不支持诊断软件
	 */
	DIAGNOSTIC_SOFT_UNSUPPORTED_ERROR(1000674, "Diagnostic Soft Unsupported Error"),

	/**
	 * 未购买诊断软件
	 */
	DIAGNOSTIC_SOFT_UNPURCHASED_ERROR(1000675, "Diagnostic Soft Unpurchased Error"),

	/**
	 * 诊断软件即将过期
	 */
	DIAGNOSTIC_SOFT_SOON_EXPIRED_INFO(1000900, "Diagnostic Soft Soon Expired Info"),

	/**
	 * 诊断软件过期
	 */
	DIAGNOSTIC_SOFT_EXPIRED_ERROR(1000677, "Diagnostic Soft Expired Error"),

	/**
	 * 不支持增值服务
	 */
	DOS_VALUE_ADDED_UNSUPPORTED_ERROR(1000678, "Dos Value Added Unsupported Error"),

	/**
	 * 未购买增值服务
	 */
	DOS_VALUE_ADDED_UNPURCHASED_ERROR(1000679, "Dos Value Added Unpurchased Error"),

	/**
	 * 增值服务即将过期(信息码)
	 */
	DOS_VALUE_ADDED_SOON_EXPIRED_INFO(1000901, "Dos Value Added Soon Expired Info"),

	/**
	 * 增值服务过期
	 */
	DOS_VALUE_ADDED_EXPIRED_ERROR(1000681, "Dos Value Added Expired Error"),

	/**
	 * 目录或文件不可读
	 */
	DIRECTORY_OR_FILE_CAN_NOT_BE_READ_ERROR(1000682, "Directory Or File Can Not Be Read Error"),

	/**
	 * 目录或文件不可写
	 */
	DIRECTORY_OR_FILE_CAN_NOT_BE_WRITTENDED_ERROR(1000683, "Directory Or File Can Not Be Writtended Error"),

	/**
	 * 压缩文件错误
	 */
	COMPACT_FILE_ERROR(1000684, "Compact File Error"),

	/**
	 * 加载so或dll错误
	 */
	LOAD_SO_OR_DLL_ERROR(1000685, "Load So Or Dll Error"),

	/**
	 * 加载方法错误
	 */
	LOAD_METHOD_ERROR(1000686, "Load Method Error"),

	/**
	 * 数据长度太大
	 */
	DATA_LENGTH_TOO_LARGE_ERROR(1000687, "Data Length Too Large Error"),

	/**
	 * 访问ID错误
	 */
	ACCESS_ID_ERROR(1000688, "Access Id Error"),

	/**
	 * 访问ID对应IP错误
	 */
	ACCESS_ID_IP_ERROR(1000689, "Access Id Ip Error"),

	/**
	 * 请求过期
	 */
	REQUEST_EXPIRED_ERROR(1000690, "Request Expired Error"),

	/**
	 * 代理禁止
	 */
	PROXY_FORBIDDEN_ERROR(1000691, "Proxy Forbidden Error"),

	/**
	 * 不是最新登录设备
	 */
	NOT_THE_NEWEST_LOGIN_DEVICE_ERROR(1000692, "Not The Newest Login Device Error"),

	/**
	 * 不允许删除最新CC密文令牌
	 */
	NOT_ALLOWED_DELETE_THE_NEWEST_CC_TOKEN_ERROR(1000693, "Not Allowed Delete The Newest Cc Token Error"),

	/**
	 * 设备ID错误
	 */
	DEVICE_ID_ERROR(1000694, "Device Id Error"),

	/**
	 * 设备不可读写
	 */
	DEVICE_CAN_NOT_READ_WIRTE_ERROR(1000695, "Device Can Not Read Wirte Error"),

	/**
	 * 设备读写错误
	 */
	DEVICE_READ_WIRTE_ERROR(1000696, "Device Read Wirte Error"),

	/**
	 * 设备文件路径错误
	 */
	DEVICE_FILE_PATH_ERROR(1000697, "Device File Path Error"),

	/**
	 * 用户名或密码错误(统称此提示信息)
	 */
	PASSWORD_ERROR(1000698, "Password Error"),

	/**
	 * 账户尚未激活
	 */
	NOT_ACTIVE_ERROR(1000699, "Not Active Error"),

	/**
	 * 卡号错误
	 */
	CARD_ID_ERROR(1000700, "Card Id Error"),

	/**
	 * 密码错误
	 */
	CARD_PASSWORD_ERROR(1000701, "Card Password Error"),

	/**
	 * 无有效授权码
	 */
	NO_CARD_AVAILABLE_ERROR(1000702, "No Card Available Error"),

	/**
	 * 卡号过期
	 */
	CARD_EXPIRED_ERROR(1000703, "Card Expired Error"),

	/**
	 * 该卡号已经绑定到其他用户上
	 */
	CARD_BINDED_TO_OTHER_ACCOUNT_ERROR(1000704, "Card Binded To Other Account Error"),

	/**
	 * 该卡号已经绑定到你的账号上了
	 */
	CARD_ALREADY_BINDED_TO_ACCOUNT_ERROR(1000705, "Card Already Binded To Account Error"),

	/**
	 * 卡已失效
	 */
	CARD_INVALID_ERROR(1000706, "Card Invalid Error"),

	/**
	 * IP在48小时内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_48_HOURS_ERROR(1000707, "Ip Too Many Request In 48 Hours Error"),

	/**
	 * 主机序列号在48小时内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_48_HOURS_ERROR(1000708, "Vci Sn Too Many Request In 48 Hours Error"),

	/**
	 * CC 在48小时内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_48_HOURS_ERROR(1000709, "Cc Too Many Request In 48 Hours Error"),

	/**
	 * IP在2天内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_2_DAY_ERROR(1000710, "Ip Too Many Request In 2 Day Error"),

	/**
	 * 主机序列号在2天内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_2_DAY_ERROR(1000711, "Vci Sn Too Many Request In 2 Day Error"),

	/**
	 * CC 在2天内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_2_DAY_ERROR(1000712, "Cc Too Many Request In 2 Day Error"),

	/**
	 * IP在72小时内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_72_HOURS_ERROR(1000713, "Ip Too Many Request In 72 Hours Error"),

	/**
	 * 主机序列号在72小时内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_72_HOURS_ERROR(1000714, "Vci Sn Too Many Request In 72 Hours Error"),

	/**
	 * CC 在72小时内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_72_HOURS_ERROR(1000715, "Cc Too Many Request In 72 Hours Error"),

	/**
	 * IP在3天内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_3_DAY_ERROR(1000716, "Ip Too Many Request In 3 Day Error"),

	/**
	 * 主机序列号在3天内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_3_DAY_ERROR(1000717, "Vci Sn Too Many Request In 3 Day Error"),

	/**
	 * CC 在3天内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_3_DAY_ERROR(1000718, "Cc Too Many Request In 3 Day Error"),

	/**
	 * IP在168小时内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_168_HOURS_ERROR(1000719, "Ip Too Many Request In 168 Hours Error"),

	/**
	 * 主机序列号在168小时内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_168_HOURS_ERROR(1000720, "Vci Sn Too Many Request In 168 Hours Error"),

	/**
	 * CC 在168小时内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_168_HOURS_ERROR(1000721, "Cc Too Many Request In 168 Hours Error"),

	/**
	 * IP在7天内请求过于频繁
	 */
	IP_TOO_MANY_REQUEST_IN_7_DAY_ERROR(1000722, "Ip Too Many Request In 7 Day Error"),

	/**
	 * 主机序列号在7天内请求过于频繁
	 */
	VCI_SN_TOO_MANY_REQUEST_IN_7_DAY_ERROR(1000723, "Vci Sn Too Many Request In 7 Day Error"),

	/**
	 * CC 在7天内请求过于频繁
	 */
	CC_TOO_MANY_REQUEST_IN_7_DAY_ERROR(1000724, "Cc Too Many Request In 7 Day Error"),

	/**
	 * 配置已禁用
	 */
	CONFIG_DISABLE_ERROR(1000725, "Config Disable Error"),

	/**
	 * 缺少必要的资源
	 */
	LACK_OF_RESOURCES_ERROR(1000726, "Lack Of Resources Error");


	/**
	 * Keyed by the decimal string of each return code and holding its reason phrase. It is filled
	 * only by check(), so it stays empty until that method runs. Being static and never cleared,
	 * its entries last as long as the class.
	 */
	private static final Map<String, String> codeToPhrase = new HashMap<>();
	/**
	 * Series is derived from this value, so changing a constant's number can move it into a
	 * different series and change every is* predicate for it.
	 */
	private final int returnCode;
	private final String reasonPhrase;

	HttpReturnCode(int returnCode, String reasonPhrase) {
		this.returnCode = returnCode;
		this.reasonPhrase = reasonPhrase;
	}

	/**
	 * Walks every constant in declaration order and records each in codeToPhrase. It throws
	 * IllegalArgumentException on the first code outside 1000001..9999999 or on the first code
	 * already recorded. Entries from an earlier call (even one that threw partway) stay in the
	 * map, so a later call meets the first constant's code as a duplicate and throws. This method
	 * therefore succeeds at most once per class load.
	 */
	public static void check() {
		for (HttpReturnCode httpCode : HttpReturnCode.values()) {
			// The lower bound is exclusive and the upper bound inclusive: 1000000 itself is
			// rejected, 9999999 passes, 1000200 passes and a bare 200 fails.
			if (httpCode.getReturnCode() <= 1000000 || httpCode.getReturnCode() > 9999999) {
				throw new IllegalArgumentException("returnCode not in the Range Error: " + httpCode.getReturnCode() + " Must [1000000, 9999999]");
			}

			// Compares against the codes recorded earlier in this same loop, so this test must
			// precede the put below. For example, a second constant declared with 1000404 would
			// throw here.
			if (codeToPhrase.containsKey(String.valueOf(httpCode.getReturnCode()))) {
				throw new IllegalArgumentException("returnCode exists: " + httpCode.getReturnCode());
			}

			codeToPhrase.put(String.valueOf(httpCode.getReturnCode()), httpCode.getReasonPhrase());
		}
	}

	/**
	 * 查找对应的枚举常量，未找到时返回 null
	 *
	 * @param returnCode
	 * @return
	 */
	public static HttpReturnCode toHttpReturnCodeEnum(int returnCode) {
		// Uses a null default, so callers must handle null for any number with no constant, such
		// as 1000676 or a bare 404.
		return toHttpReturnCodeEnum(returnCode, null);
	}

	/**
	 * Returns the first constant in declaration order whose code equals returnCode, or
	 * defHttpReturnCode (which may itself be null) when none matches. For example, 1000404 yields
	 * NOT_FOUND, while 404 yields the default because raw HTTP statuses are not translated. Each
	 * call copies the values() array and scans it, so the cost grows with the number of constants.
	 */
	public static HttpReturnCode toHttpReturnCodeEnum(int returnCode, HttpReturnCode defHttpReturnCode) {
		HttpReturnCode[] httpReturnCodes = HttpReturnCode.values();

		HttpReturnCode tempHttpReturnCode = null;
		for (HttpReturnCode httpCode : httpReturnCodes) {
			if (httpCode.getReturnCode() == returnCode) {
				tempHttpReturnCode = httpCode;
				break;
			}
		}

		return tempHttpReturnCode == null ? defHttpReturnCode : tempHttpReturnCode;
	}

	/**
	 * Return the reason phrase of this status code.
	 */
	public final String getReasonPhrase() {
		return this.reasonPhrase;
	}

	/**
	 * Return the HTTP status code as an int.
	 *
	 * @return the HTTP status as an integer
	 */
	public final int getReturnCode() {
		return this.returnCode;
	}

	/**
	 * Return the return code of this constant as a string.
	 */
	public final String getReturnCodeStr() {
		// Produces the same string used as the key in codeToPhrase, e.g. "1000404" for NOT_FOUND.
		return String.valueOf(this.returnCode);
	}

	/**
	 * Whether the given {@code status} is in the
	 * {@link HttpReturnCode.Series#INFORMATIONAL} series.
	 */
	public final boolean is1xxInformational() {
		// Each series predicate recomputes the series from the numeric code on every call through
		// Series.resolve. The answer follows the number, not the section heading the constant is
		// declared under.
		return (series() == HttpReturnCode.Series.INFORMATIONAL);
	}

	/**
	 * Whether the given {@code status} is in the
	 * {@link HttpReturnCode.Series#SUCCESSFUL} series.
	 */
	public final boolean is2xxSuccessful() {
		return (series() == HttpReturnCode.Series.SUCCESSFUL);
	}

	/**
	 * Whether the given {@code status} is in the
	 * {@link HttpReturnCode.Series#REDIRECTION} series.
	 */
	public final boolean is3xxRedirection() {
		return (series() == HttpReturnCode.Series.REDIRECTION);
	}

	/**
	 * Whether the given {@code status} is in the
	 * {@link HttpReturnCode.Series#CLIENT_ERROR} series.
	 */
	public final boolean is4xxClientError() {
		return (series() == HttpReturnCode.Series.CLIENT_ERROR);
	}

	/**
	 * Whether the given {@code status} is in the
	 * {@link HttpReturnCode.Series#SERVER_ERROR} series.
	 */
	public final boolean is5xxServerError() {
		return (series() == HttpReturnCode.Series.SERVER_ERROR);
	}

	/**
	 * Whether the given {@code status} is in the
	 * {@link HttpReturnCode.Series#CLIENT_ERROR},
	 * {@link HttpReturnCode.Series#SERVER_ERROR} or
	 * {@link HttpReturnCode.Series#UNOFFICIAL_ERROR} series.
	 */
	public final boolean isError() {
		// UNOFFICIAL_ERROR covers every 6xx and 7xx service code and any unmatched digit. So all
		// constants from 1000601 to 1000726 count as errors, while the 1000900 and 1000901 notices
		// and all 1xx to 3xx constants do not.
		return is4xxClientError() || is5xxServerError() || (series() == HttpReturnCode.Series.UNOFFICIAL_ERROR);
	}

	/**
	 * True only for SIGN_INVALID_ERROR (1000622) and NEED_TO_LOGIN_ERROR (1000623). Comparing
	 * numbers instead of identities gives the same answer as long as codes are unique, which
	 * check() verifies.
	 */
	public final boolean isNeedToRelogin() {
		return getReturnCode() == SIGN_INVALID_ERROR.getReturnCode() || getReturnCode() == NEED_TO_LOGIN_ERROR.getReturnCode();
	}

	/**
	 * True for exactly six codes: 1000601, 1000602, 1000626, 1000667, 1000670 and 1000673. These
	 * are the unknown-error and unsupported-protocol codes plus the service, key pair, token
	 * ciphertext and value-added ciphertext version errors. Every other constant returns false.
	 */
	public final boolean isNeedToUpgrade() {
		return getReturnCode() == UNKNOWN_ERROR.getReturnCode()
				|| getReturnCode() == PROTOCOL_UNSUPPORTED_ERROR.getReturnCode()
				|| getReturnCode() == SERVICE_VERSION_ERROR.getReturnCode()
				|| getReturnCode() == DOS_RSA_KEY_PAIR_VERSION_ERROR.getReturnCode()
				|| getReturnCode() == CC_TOKEN_CIPHERTEXT_VERSION_ERROR.getReturnCode()
				|| getReturnCode() == DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR.getReturnCode()
				;
	}

	/**
	 * 非官方信息，仅用于反馈重要的提示信息/温馨提醒
	 *
	 * @return
	 */
	public final boolean isUnofficialInfo() {
		// Among the declared constants, only 1000900 and 1000901 have 9 as the hundreds digit of
		// their last six digits, so only those two return true.
		return (series() == HttpReturnCode.Series.UNOFFICIAL_INFO);
	}

	/**
	 * Return the series of this status code.
	 *
	 * @return the series of this status code (never {@code null})
	 */
	public final Series series() {
		// Passes through Series.valueOf(HttpReturnCode) into resolve, whose final fallback is
		// UNOFFICIAL_ERROR.
		return HttpReturnCode.Series.valueOf(this);
	}

	/**
	 * Passes a null message, leaving the handling of an absent message to
	 * ResponseJson.buildResponseJson.
	 */
	public final String toJsonStr() {
		return toJsonStr(null);
	}

	/**
	 * The JSON layout is decided by ResponseJson; this method only supplies the constant and the
	 * caller's message.
	 */
	public final String toJsonStr(String msg) {
		return ResponseJson.buildResponseJson(this, msg);
	}

	/**
	 * HTTP status code series.
	 */
	public enum Series {

		/**
		 * Each value is the digit that resolve matches against the hundreds digit of a code's last
		 * six digits. Digits 0, 7 and 8 have no series here, so such codes fall through to
		 * UNOFFICIAL_ERROR.
		 */
		INFORMATIONAL(1),
		SUCCESSFUL(2),
		REDIRECTION(3),
		CLIENT_ERROR(4),
		SERVER_ERROR(5),
		//不小于200w或未匹配到其他系列时，视为非官方错误
		UNOFFICIAL_ERROR(6),
		//非官方信息，流程正常
		UNOFFICIAL_INFO(9);


		private final int value;

		Series(int value) {
			this.value = value;
		}

		/**
		 * Return the integer value of this status series.
		 */
		public final int value() {
			return this.value;
		}

		/**
		 * Classifies a raw number. Anything at or above 2000000 is UNOFFICIAL_ERROR outright.
		 * Otherwise the leading million is stripped, the hundreds digit selects the series by
		 * value, and UNOFFICIAL_ERROR is the fallback.
		 */
		public static Series resolve(int value) {
			// Without this early return, 2000404 would strip to 404 and be reported as
			// CLIENT_ERROR; here it becomes UNOFFICIAL_ERROR.
			if (value >= 2000000) {
				return UNOFFICIAL_ERROR;
			}

			// Worked examples: 1000503 % 1000000 = 503, and 503 / 100 = 5 gives SERVER_ERROR.
			// 1000901 gives 9, which is UNOFFICIAL_INFO. A bare 404 also gives 4, since values
			// below one million are accepted. A negative code gives a negative digit and matches
			// nothing.
			int seriesCode = value % 1000000 / 100;
			for (Series series : HttpReturnCode.Series.values()) {
				if (series.value == seriesCode) {
					return series;
				}
			}
			// Reached for digits 0, 7 and 8 or for negative inputs, e.g. 1000726, whose digit 7
			// has no series.
			return UNOFFICIAL_ERROR;
		}

		/**
		 * Return the {@code Series} enum constant for the supplied {@code code}.
		 *
		 * @param code a return code
		 * @return the {@code Series} enum constant
		 * @throws IllegalArgumentException if no series matches
		 */
		public static Series valueOf(int code) {
			Series series = resolve(code);
			if (series == null) {
				throw new IllegalArgumentException("No matching constant for [" + code + "]");
			}
			return series;
		}

		/**
		 * Return the {@code Series} enum constant for the supplied {@code httpReturnCode}.
		 *
		 * @param httpReturnCode a return code enum value
		 * @return the {@code Series} enum constant
		 */
		public static Series valueOf(HttpReturnCode httpReturnCode) {
			// Reads only the numeric code, so the series comes from the value. A null argument
			// throws NullPointerException at the getReturnCode call.
			return valueOf(httpReturnCode.getReturnCode());
		}

	}

}
