// Stand-in for the sign-in service's TLS: the sign-in SDK speaks https only, so the replacement server has an
// https side, whose certificate (self-signed, for 127.0.0.1) is made here; the host trusts it, as a device would
// trust a certificate its owner installed. Also makes the certificates of the device keystore's stand-in.
package com.normerio.server

import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.Extensions
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object Certificates {
    fun rsaKeys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /** A certificate of [keys] signed by themselves, for [subject] (an X.500 name), naming the IP address [ip] where given. */
    fun selfSigned(keys: KeyPair, subject: String, serial: BigInteger, from: Date, until: Date, ip: String? = null): X509Certificate {
        val algorithm = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
        val name = X500Name(subject)
        val tbs = V3TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(serial))
            setIssuer(name)
            setSubject(name)
            setStartDate(Time(from))
            setEndDate(Time(until))
            setSignature(algorithm)
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded))
            ip?.let { setExtensions(Extensions(Extension(Extension.subjectAlternativeName, false, GeneralNames(GeneralName(GeneralName.iPAddress, it)).encoded))) }
        }.generateTBSCertificate()
        val signature = Signature.getInstance("SHA256withRSA").run { initSign(keys.private); update(tbs.encoded); sign() }
        val der = DERSequence(arrayOf(tbs, algorithm, DERBitString(signature))).encoded
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }

    private val serverKeys by lazy { rsaKeys() }

    /** The server's certificate (one for the JVM's life), which a client must trust to reach the server's https side. */
    val server: X509Certificate by lazy {
        val now = System.currentTimeMillis()
        selfSigned(serverKeys, "CN=127.0.0.1", BigInteger.valueOf(now), Date(now - 86_400_000L), Date(now + 30 * 86_400_000L), "127.0.0.1")
    }

    /** The TLS of the server's https side: its key and certificate. */
    fun serverContext(): SSLContext {
        val password = "backend-server".toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12").apply { load(null, null); setKeyEntry("server", serverKeys.private, password, arrayOf(server)) }
        val keyManagers = KeyManagerFactory.getInstance("PKIX").apply { init(keyStore, password) }.keyManagers
        // The first provider's TLS, as the app's clients use (the host's may be Conscrypt, beside which the JDK's own
        // TLS can't start).
        return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
    }
}
