/*
 * Lists authentication-flow analytics events, each a fixed triple of form name, form type and
 * event name. The same event names (form_start, form_abandoned, form_complete) recur across flows,
 * so a step is told apart only by the combination of the three values. Several forms share one
 * form type, for example the OTP, profile-creation and additional-profile forms all fall under
 * "Customer Registration". The values are set once by the constructor and read straight from the
 * public fields.
 */
package com.zalnono.vanilla.analytics;

public enum AuthenticationEvent {
	LOGIN_FORM_START(
			"Customer Login Form",
			"Customer Login",
			"form_start"),
	LOGIN_FORM_ABANDONED(
			"Customer Login Form",
			"Customer Login",
			"form_abandoned"),
	LOGIN_FORM_COMPLETE(
			"Customer Login Form",
			"Customer Login",
			"form_complete"),

	REGISTRATION_FORM_START(
			"Customer Registration Form",
			"Customer Registration",
			"form_start")
	,
	REGISTRATION_FORM_ABANDONED(
			"Customer Registration Form",
			"Customer Registration",
			"form_abandoned"),
	REGISTRATION_FORM_COMPLETE(
			"Customer Registration Form",
			"Customer Registration",
			"form_complete")
	,

	/**
	 * Shares the formType "Customer Registration" with the registration form, so only formName
	 * separates OTP steps from registration steps.
	 */
	OTP_AUTH_FORM_START(
			"OTP Authentication Form",
			"Customer Registration",
			"form_start"),
	OTP_AUTH_FORM_ABANDONED(
			"OTP Authentication Form",
			"Customer Registration",
			"form_abandoned"),
	OTP_AUTH_FORM_COMPLETE(
			"OTP Authentication Form",
			"Customer Registration",
			"form_complete"),
	/**
	 * Uses a visitor-level event name instead of a form_* name, marking the OTP success step on
	 * the same OTP form that has its own form_complete constant.
	 */
	OTP_AUTH_FORM_COMPLETE_VISITOR_AUTHENTICATED_OTP(
			"OTP Authentication Form",
			"Customer Registration",
			"visitor_authenticatedOTP"),

	PROFILE_CREATION_FORM_START(
			"Customer Profile Creation Form",
			"Customer Registration",
			"form_start"),
	PROFILE_CREATION_FORM_ABANDONED(
			"Customer Profile Creation Form",
			"Customer Registration",
			"form_abandoned"),
	PROFILE_CREATION_FORM_COMPLETE(
			"Customer Profile Creation Form",
			"Customer Registration",
			"form_complete"),
	/**
	 * Same form as the three profile-creation constants above, but reports the
	 * visitor_registration event rather than a form lifecycle step.
	 */
	PROFILE_CREATION_FORM_VISITOR_REGISTRATION(
			"Customer Profile Creation Form",
			"Customer Registration",
			"visitor_registration"),


	/**
	 * This form has only start and complete constants; there is no abandoned event for it.
	 */
	ADDITIONAL_PROFILE_CREATION_FORM_START(
			"Customer Additional Profile Creation Form",
			"Customer Registration",
			"form_start"),

	ADDITIONAL_PROFILE_CREATION_FORM_COMPLETE(
			"Customer Additional Profile Creation Form",
			"Customer Registration",
			"form_complete")
	,

	/**
	 * The password group spans two forms, the recovery tool and the forgot-password OTP form, both
	 * with formType "Customer Password Management".
	 */
	PASSWORD_RECOVERY_TOOL_START(
			"Customer Forgot Password Recovery Tool",
			"Customer Password Management",
			"form_start"),
	PASSWORD_RECOVERY_TOOL_ABANDONED(
			"Customer Forgot Password Recovery Tool",
			"Customer Password Management",
			"form_abandoned"),
	PASSWORD_RECOVERY_TOOL_COMPLETE(
			"Customer Forgot Password Recovery Tool",
			"Customer Password Management",
			"form_complete"),


	FORGOT_PASSWORD_OTP_START(
			"Customer Forgot Password OTP Authentication",
			"Customer Password Management",
			"form_start"),

	FORGOT_PASSWORD_OTP_ABANDONED(
			"Customer Forgot Password OTP Authentication",
			"Customer Password Management",
			"form_abandoned"),

	FORGOT_PASSWORD_OTP_COMPLETE(
			"Customer Forgot Password OTP Authentication",
			"Customer Password Management",
			"form_complete"),


	/**
	 * Same event name as OTP_AUTH_FORM_COMPLETE_VISITOR_AUTHENTICATED_OTP but a different form
	 * name and type, so the two OTP successes stay distinguishable.
	 */
	FORGOT_PASSWORD_OTP_COMPLETE_VISITOR_AUTHENTICATED_OTP(
			"Customer Forgot Password OTP Authentication",
			"Customer Password Management",
			"visitor_authenticatedOTP"),

	/**
	 * Reports a successful reset through the visitor_forgotPassword event on the forgot-password
	 * OTP form.
	 */
	FORGOT_PASSWORD_OTP_SUCCESSFUL_PASSWORD_RESET(
			"Customer Forgot Password OTP Authentication",
			"Customer Password Management",
			"visitor_forgotPassword");
	public String formName;
	public String formType;
	public String eventName;

	/**
	 * Argument order is form name, form type, event name; swapping two arguments in a constant
	 * would still compile, since all three are Strings.
	 */
	AuthenticationEvent(String formName, String formType, String eventName) {
		this.formName = formName;
		this.formType = formType;
		this.eventName = eventName;
	}
}
