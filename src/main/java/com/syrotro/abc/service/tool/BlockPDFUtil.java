/*
 * Reads each signature field of an in-memory PDF with iText and verifies it as a PKCS#7 signature.
 * It returns one SignatureDetailVO per field, in the order the field names come back. Along the
 * way it prints the signing date, the verification result and the signer certificate's fields to
 * standard output. Any exception thrown while parsing or verifying is wrapped in AbcIOException
 * with code ABC.0014.
 */
package com.syrotro.abc.service.tool;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.syrotro.abc.service.domain.vo.SignatureDetailVO;
import com.syrotro.abc.service.exception.AbcIOException;

import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.util.Base64Utils;

public final class BlockPDFUtil {

	private BlockPDFUtil() {
		
	}
	
	public static List<SignatureDetailVO> readSignature(byte[] pdfData) {
		List<SignatureDetailVO> result = new ArrayList<>();
		try {
			// Security.addProvider leaves the provider list unchanged when a provider of that name
			// is already installed, so repeat calls add nothing.
			Security.addProvider(new BouncyCastleProvider());// 加载BouncyCastleProvider支持
			PdfReader reader = new PdfReader(pdfData);
			AcroFields af = reader.getAcroFields();
			ArrayList<String> names = af.getSignatureNames(); // 所有签名域名字列表(注意，一定要拿到域的名字，通过名字才能找到签名。而不是签名的名字)
			// A PDF without signature fields skips the loop and yields an empty list.
			for (String name : names) {
				PdfDictionary v = af.getSignatureDictionary(name);

				// 判断该数字签名是否覆盖了整个文档
				af.signatureCoversWholeDocument(name);

				// 获取编码方式
				v.getAsName(PdfName.SUBFILTER);

				// verifySignature parses the field's signature contents into a PdfPKCS7, and the
				// certificate and signing date below are read from it.
				PdfPKCS7 p7 = af.verifySignature(name);
				// 获取证书链
				p7.getSignCertificateChain();
				// 获取证书
				X509Certificate signCert = p7.getSigningCertificate();

				System.out.println("-------------------------------------------");
				System.out.println("SignDate:" + BlockDateUtil.formatDate(p7.getSignDate().getTime(), "yyyy-MM-dd HH:mm:ss"));// 签名日期
				// p7.verify() checks the signature against the signed bytes; its result is only
				// printed, and a failed check does not stop the entry from being added below.
				System.out.println("Result:" + p7.verify());// 签名校验

				// 证书格式 X.509
				System.out.println("SigAlgName:" + signCert.getSigAlgName());// 获取证书算法名
				System.out.println("SigAlgOID:" + signCert.getSigAlgOID());// 获取证书算法OID
				System.out.println("Type:" + signCert.getType());
				System.out.println("Version:" + signCert.getVersion());// 获取证书版本
				System.out.println("SerialNumber:" + signCert.getSerialNumber());// 获取证书序列号
				System.out.println("IssuerDN-Name:" + signCert.getIssuerDN().getName());
				System.out.println("IssuerX500Principal:" + signCert.getIssuerX500Principal().getName());
				System.out.println("PublicKey:" + signCert.getPublicKey().getAlgorithm());
				System.out.println("ExtendKeyUsage:" + signCert.getExtendedKeyUsage());
				System.out.println("SubjectDN-Name:" + signCert.getSubjectDN().getName());
				System.out.println("SubjectX500Principal:" + signCert.getSubjectX500Principal().getName());
				System.out.println("SigAlgParams:" + (signCert.getSigAlgParams() == null ? null : Base64Utils.encodeToString(signCert.getSigAlgParams())));
				System.out.println("Signature:" + Base64Utils.encodeToString(signCert.getSignature()));
				System.out.println("NotBefore:" + BlockDateUtil.formatFull(signCert.getNotBefore()));
				System.out.println("NotAfter:" + BlockDateUtil.formatFull(signCert.getNotAfter()));
				
				SignatureDetailVO signatureDetailVO = SignatureDetailVO.newFrom(p7);
				result.add(signatureDetailVO);
			}
			return result;
		} catch (Exception e) {
			throw new AbcIOException("ABC.0014", e);
		}
	}
}
