/*
 * Builds a flat summary of one PDF signature from an iText PdfPKCS7: whether it verifies, the
 * signing certificate's serial number, issuer and subject names and validity bounds, the signing
 * time and the stated location. newFrom is the factory that fills it, and all three dates are
 * turned into text through one shared pattern.
 */
package com.syrotro.abc.service.domain.vo;

import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.syrotro.abc.service.exception.AbcServiceException;
import com.syrotro.abc.service.tool.BlockDateUtil;
import com.syrotro.ecp.service.model.IValueObject;

import java.security.cert.X509Certificate;
import java.util.Date;

public class SignatureDetailVO implements IValueObject {

	private static final long serialVersionUID = 1546132245053325671L;

	/**
	 * Twenty-four-hour, second-precision pattern used for signDate, notBefore and notAfter.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Result of PdfPKCS7.verify(); a failed check is recorded as false, not thrown.
	 */
	private boolean verify;
	private String serialNo;
	private String issuerDN;
	private String subjectDN;
	private String notBefore;
	private String notAfter;
	private String signDate;
	private String location;

	public static SignatureDetailVO newFrom(PdfPKCS7 pdfPKCS7) {
		try {
			X509Certificate signCert = pdfPKCS7.getSigningCertificate();
			SignatureDetailVO entity = new SignatureDetailVO();
			entity.setVerify(pdfPKCS7.verify());
			// BigInteger.toString gives the serial number in decimal.
			entity.setSerialNo(signCert.getSerialNumber().toString());
			// X500Principal.getName() returns the distinguished name in RFC 2253 form.
			entity.setIssuerDN(signCert.getIssuerX500Principal().getName());
			entity.setSubjectDN(signCert.getSubjectX500Principal().getName());
			// getSignDate returns a Calendar, so getTime extracts the Date before formatting.
			entity.setSignDate(format(pdfPKCS7.getSignDate().getTime()));
			entity.setNotBefore(format(signCert.getNotBefore()));
			entity.setNotAfter(format(signCert.getNotAfter()));
			entity.setLocation(pdfPKCS7.getLocation());
			return entity;
		} catch (Exception e) {
			// Any failure while reading or verifying is wrapped, with its cause kept, in an
			// AbcServiceException with a fixed code, so callers see one exception type.
			throw new AbcServiceException("ABC.0015", e);
		}
	}

	private static String format(Date date) {
		return BlockDateUtil.formatDate(date, DATE_PATTERN);
	}

	public boolean isVerify() {
		return verify;
	}

	public void setVerify(boolean newVerify) {
		this.verify = newVerify;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String newSerialNo) {
		this.serialNo = newSerialNo;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public void setIssuerDN(String newIssuerDN) {
		this.issuerDN = newIssuerDN;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String newSubjectDN) {
		this.subjectDN = newSubjectDN;
	}

	public String getNotBefore() {
		return notBefore;
	}

	public void setNotBefore(String newNotBefore) {
		this.notBefore = newNotBefore;
	}

	public String getNotAfter() {
		return notAfter;
	}

	public void setNotAfter(String newNotAfter) {
		this.notAfter = newNotAfter;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String newSignDate) {
		this.signDate = newSignDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
