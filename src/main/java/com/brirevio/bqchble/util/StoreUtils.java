/*
 * Builds a PEM-encoded PKCS#10 certificate signing request from the RSA key pair that UserManager
 * holds as strings, with the current user name as the subject CN. RSAUtil parses the key strings
 * and the request is signed with SHA256withRSA. Any failure on the way is rethrown as an
 * IllegalStateException that wraps the cause.
 */
package com.brirevio.bqchble.util;

import com.brirevio.bqchble.util.sp.UserManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.StringWriter;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 证书请求
 */
public class StoreUtils {

    /**
     * 用登录时保存的app密钥对生成PKCS#10证书请求(PEM)，CN为当前用户
     */
    public static String generateCSR() {
        try {
            PublicKey publicKey = RSAUtil.string2PublicKey(UserManager.getInstance().getAppRsaPublicKey());
            PrivateKey privateKey = RSAUtil.string2PrivateKey(UserManager.getInstance().getAppRsaPrivateKey());
            // X500Name parses the subject from this string, and the user value goes into it as it
            // is.
            X500Name subject = new X500Name("CN=" + UserManager.getInstance().getUser());
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(privateKey);
            PKCS10CertificationRequest csr = new JcaPKCS10CertificationRequestBuilder(subject, publicKey).build(signer);
            StringWriter writer = new StringWriter();
            JcaPEMWriter pemWriter = new JcaPEMWriter(writer);
            pemWriter.writeObject(csr);
            // Closing the PEM writer flushes its buffered output into the StringWriter, so the
            // text must not be read before this step.
            pemWriter.close();
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException("generateCSR failed", e);
        }
    }
}
