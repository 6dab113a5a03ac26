/*
 * Lists two serializer choices, DEFAULT and CREA_NONCE_SERIALIZER; the constants carry no data.
 */
package it.evroza.xpay.Utils.Serializers;

public enum SerializerEnum {

    DEFAULT,
    CREA_NONCE_SERIALIZER
}
