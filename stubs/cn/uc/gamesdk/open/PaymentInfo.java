/* Stand-in for the UC game SDK (sign-in and billing service, not available here): see README. */
package cn.uc.gamesdk.open;

public class PaymentInfo {
	private String customInfo;
	private String roleId;
	private String roleName;
	private String notifyUrl;
	private String transactionNumCP;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "customInfo=" + customInfo + " roleId=" + roleId + " roleName=" + roleName + " notifyUrl=" + notifyUrl
				+ " order=" + transactionNumCP + " amount=" + amount;
	}
}
