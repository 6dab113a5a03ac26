package it.evroza.xpay.CardFormView;

/**
 * Lets a view report which field was selected so the keyboard can be positioned.
 */
interface ICardFormEvents {

    interface View {
        /**
         * Same coordinates as View.setKeyboardPosition in the card form contract.
         */
        void onSelectedLayout(float rectTop, float keyboardY);
    }
}
