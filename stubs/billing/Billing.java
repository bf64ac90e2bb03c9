package billing;

/**
 * Stand-in for the app store's billing service, which does not run here. It sells nothing: a
 * purchase or a restore answers unpaid, unless a test's own call to setPaid says otherwise.
 */
public class Billing {
private static boolean paid;

public static void setPaid(boolean isPaid) {
	paid = isPaid;
}

/**
 * Whether buying the product went through.
 */
public static boolean purchase(String product) {
	return paid;
}

/**
 * Whether the user owns the product from an earlier purchase.
 */
public static boolean owned(String product) {
	return paid;
}
}
