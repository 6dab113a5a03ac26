/*
 * Lets the form report the focused field's on-screen coordinates.
 */
package it.evroza.xpay.nativeForm;

interface ICardFormEvents {

    interface View {
        void onSelectedLayout(float x, float y);
    }
}
