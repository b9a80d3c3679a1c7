/*
 * Tests BlockPDFUtil.readSignature on PDFs built in memory with iText: a one-page document, then
 * the same document signed with a fresh self-signed certificate. sign generates the key pair and
 * certificate with Bouncy Castle and places a visible signature field on page 1. It then writes a
 * detached CMS signature, so each signed PDF carries exactly one signature. The tests check the
 * reported fields, that RSA and DSA keys both verify, and that bytes that are not a PDF raise
 * AbcIOException.
 */
package com.syrotro.abc.service.tool;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.security.BouncyCastleDigest;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.PrivateKeySignature;
import com.syrotro.abc.service.domain.vo.SignatureDetailVO;
import com.syrotro.abc.service.exception.AbcIOException;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Reading the signatures of a PDF. */
class BlockPDFUtilTest {

    /**
     * Builds an unsigned one-page PDF; closing the document flushes it into the buffer, so
     * toByteArray must come after close.
     */
    private static byte[] onePagePdf() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph("contract"));
        doc.close();
        return out.toByteArray();
    }

    /**
     * keyAlg picks the key pair type and certAlg the algorithm that self-signs the certificate;
     * the PDF signature itself always uses SHA-256 through the BC provider.
     */
    private static byte[] sign(byte[] pdf, String keyAlg, String certAlg) throws Exception {
        // Registers Bouncy Castle, which the BC provider name below needs; a repeat registration
        // on later calls has no effect.
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator gen = KeyPairGenerator.getInstance(keyAlg);
        gen.initialize(2048);
        KeyPair keys = gen.generateKeyPair();
        X500Name name = new X500Name("CN=docs signer,O=abc");
        Date now = new Date();
        // Self-signed: subject and issuer are the same name. Validity starts one minute before now
        // and ends a day later, so the certificate is valid when signing. Serial 4242 is what the
        // test reads back.
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.valueOf(4242), new Date(now.getTime() - 60_000), new Date(now.getTime() + 86_400_000L),
                name, keys.getPublic()).build(new JcaContentSignerBuilder(certAlg).build(keys.getPrivate())));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zero version character keeps the source PDF's version; the signed copy is written to
        // out.
        PdfStamper stamper = PdfStamper.createSignature(new PdfReader(pdf), out, '\0');
        PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
        appearance.setLocation("Shanghai");
        appearance.setVisibleSignature(new Rectangle(36, 700, 200, 760), 1, "sig1");
        // The three nulls omit CRLs, OCSP and a timestamp, and 0 leaves the reserved signature
        // size to iText's estimate.
        MakeSignature.signDetached(appearance, new BouncyCastleDigest(),
                new PrivateKeySignature(keys.getPrivate(), "SHA-256", "BC"), new Certificate[] {cert},
                null, null, null, 0, MakeSignature.CryptoStandard.CMS);
        return out.toByteArray();
    }

    @Test
    void readsSignatures() throws Exception {
        byte[] pdf = onePagePdf();
        // An unsigned PDF gives an empty list, not null or an error.
        assertTrue(BlockPDFUtil.readSignature(pdf).isEmpty());

        List<SignatureDetailVO> signatures = BlockPDFUtil.readSignature(sign(pdf, "RSA", "SHA256withRSA"));
        assertEquals(1, signatures.size());
        SignatureDetailVO vo = signatures.get(0);
        assertTrue(vo.isVerify());
        assertEquals("4242", vo.getSerialNo());
        // The subject DN is reported with its parts in the reverse of the CN-then-O order used to
        // build it.
        assertEquals("O=abc,CN=docs signer", vo.getSubjectDN());
        assertEquals("Shanghai", vo.getLocation());
        // Only the length is pinned because the signing time varies; 19 characters fits a date and
        // time to the second.
        assertEquals(19, vo.getSignDate().length());
    }

    @Test
    void readsADsaSignature() throws Exception {
        // a DSA certificate's signature algorithm has no parameters
        List<SignatureDetailVO> signatures = BlockPDFUtil.readSignature(sign(onePagePdf(), "DSA", "SHA256withDSA"));
        assertEquals(1, signatures.size());
        assertTrue(signatures.get(0).isVerify());
    }

    @Test
    void notAPdfIsRefused() {
        // Three arbitrary bytes cannot be parsed as a PDF, and the failure must surface as
        // AbcIOException.
        assertThrows(AbcIOException.class, () -> BlockPDFUtil.readSignature(new byte[] {1, 2, 3}));
    }
}
