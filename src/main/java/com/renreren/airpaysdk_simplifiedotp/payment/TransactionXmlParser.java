/*
 * SAX handler that turns a transaction XML string into Transaction objects. parse2 feeds the
 * stored string to a namespace-aware parser with this object as the handler. startElement clears
 * the text buffers and opens a new Transaction at each TRANSACTION tag, and characters collects
 * the element's text. endElement hands that text to the setter matching the closing tag name,
 * ignoring case, or records it by tag name when no setter matches, and appends the Transaction
 * when TRANSACTION closes. Construct the parser, call parse2 once, then read getTransaction or the
 * collected list.
 */
package com.renreren.airpaysdk_simplifiedotp.payment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TransactionXmlParser extends DefaultHandler
{

    /**
     * Tag names that no setter handles, each mapped to its latest text. One map serves every
     * transaction in the document, so a later value for the same tag replaces an earlier one.
     */
    Map<String,String> fields = new HashMap<>();
    /**
     * Transaction being filled. It is replaced at each TRANSACTION start tag and is left pointing
     * at the last one after parsing.
     */
    Transaction transaction;
    String xml;
    /**
     * Every Transaction whose TRANSACTION element closed, in document order; parse2 reports its
     * result from the size of this list.
     */
    ArrayList<Transaction> transactions = new ArrayList<>();

    /**
     * Text collected for the innermost element seen since the latest start tag.
     */
    String currentText;
    /**
     * Latest text chunk without a ']', kept so that a following chunk containing one can be joined
     * to it.
     */
    String lastText;

    /**
     * Only stores the XML; nothing is parsed until parse2 runs.
     */
    public TransactionXmlParser(String transactionXml)
    {
        this.xml=transactionXml;
    }

    /**
     * Returns the last Transaction begun, or null if no TRANSACTION start tag was seen. Earlier
     * transactions remain only in the transactions list.
     */
    public Transaction getTransaction(){

        return transaction;
    }

    /**
     * Returns 1 when at least one TRANSACTION element closed and 0 otherwise. Setup and parse
     * exceptions are caught here, so transactions completed before a failure still count toward
     * the result. The string is parsed from its default-charset bytes.
     */
    public byte parse2()
    {
        InputStream inputStream = null;
        try
        {
            inputStream = new ByteArrayInputStream(xml.getBytes());
            SAXParserFactory factory = SAXParserFactory.newInstance();
            if (factory != null)
            {
                // The handlers match on localName, which a parser only fills in when it is
                // namespace aware (it is empty otherwise).
                factory.setNamespaceAware(true);
                // External general and parameter entity resolution is turned off, so entities
                // declared in a DOCTYPE are not loaded from outside the string.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser saxParser = factory.newSAXParser();
                saxParser.parse(inputStream, this);
            } // if
        } catch(Exception e) { }
        finally
        {
            if (inputStream != null) try { inputStream.close (); } catch (Exception e) { }
        } // finally
        return (transactions != null && transactions.size () > 0 ? (byte)1 : 0);
    } // parse2


    /**
     * A SAX parser may split one element's text over several calls, and each call replaces
     * currentText with the newest chunk. A chunk containing ']' is prefixed with the last chunk
     * without one: chunks "abc" then "]x" give "abc]x", while a third chunk "y" would replace that
     * with just "y".
     */
    @Override
    public void characters(char[] ch, int start, int length)
    {
        this.currentText = new String(ch, start, length);
        if (!currentText.contains("]")) {
            lastText=currentText;
        }
        if(currentText.contains("]")){
            currentText = (lastText!=null)?lastText+currentText:currentText;
        }

    } // characters

    /**
     * currentText holds the text since the latest start tag, so a parent element closing after its
     * children sees the last child's text or the whitespace that follows it. For example, in
     * <TRANSACTION><STATUS>a</STATUS></TRANSACTION>, STATUS receives "a" and TRANSACTION also
     * closes with "a" still held.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    {
        if(localName.equalsIgnoreCase("TRANSACTION")) transactions.add (transaction);
        if(localName.equalsIgnoreCase("STATUS")) transaction.setStatus(currentText);
        if(localName.equalsIgnoreCase("STATUSMSG")) transaction.setStatusMsg(currentText);
        if(localName.equalsIgnoreCase("TXN_MODE")) transaction.setTxnMode(currentText);
        if(localName.equalsIgnoreCase("TRANSACTIONID")) transaction.setTransactionId(currentText);
        if(localName.equalsIgnoreCase("TRANSACTIONAMT")) transaction.setTransactionAmount(currentText);
        if(localName.equalsIgnoreCase("TRANSACTIONSTATUS")) transaction.setTransactionStatus(currentText);
        if(localName.equalsIgnoreCase("MERCHANTTRANSACTIONID")) transaction.setMerchantTransactionId(currentText);
        if(localName.equalsIgnoreCase("MERCHANTPOSTTYPE")) transaction.setMerchantPostType(currentText);
        if(localName.equalsIgnoreCase("MERCHANTKEY")) transaction.setMerchantKey(currentText);
        if(localName.equalsIgnoreCase("CUSTOMVAR")) transaction.setCustomVar(currentText);
        if(localName.equalsIgnoreCase("AP_SECUREHASH")) transaction.setSecureHash(currentText);
        if(localName.equalsIgnoreCase("TXN_DATE_TIME")) transaction.setTxnDateTime(currentText);
        if(localName.equalsIgnoreCase("TXN_CURRENCY_CODE")) transaction.setCurrencyCode(currentText);
        if(localName.equalsIgnoreCase("TRANSACTIONVARIANT")) transaction.setTransactionVariant(currentText);
        if(localName.equalsIgnoreCase("CHMOD")) transaction.setChMode(currentText);
        if(localName.equalsIgnoreCase("BANKNAME")) transaction.setBankName(currentText);
        if(localName.equalsIgnoreCase("CARDISSUER")) transaction.setCardIssuer(currentText);
        if(localName.equalsIgnoreCase("FULLNAME")) transaction.setFullName(currentText);
        if(localName.equalsIgnoreCase("EMAIL")) transaction.setEmail(currentText);
        if(localName.equalsIgnoreCase("CONTACTNO")) transaction.setContactNo(currentText);
        if(localName.equalsIgnoreCase("MERCHANT_NAME")) transaction.setMerchantName(currentText);
        if(localName.equalsIgnoreCase("SETTLEMENT_DATE")) transaction.setSettlementDate(currentText);
        if(localName.equalsIgnoreCase("SURCHARGE")) transaction.setSurcharge(currentText);
        if(localName.equalsIgnoreCase("BILLEDAMOUNT")) transaction.setBilledAmount(currentText);
        if(localName.equalsIgnoreCase("ISRISK")) transaction.setIsRisk(currentText);
        if(localName.equalsIgnoreCase("CUSTOMERVPA")) transaction.setCustomerVpa(currentText);

        // Names exactly the tags handled above, so any tag added to that chain must be added here
        // too; otherwise its text is also stored in fields.
        boolean unlisted = !localName.equalsIgnoreCase("TRANSACTION") && !localName.equalsIgnoreCase("STATUS") && !localName.equalsIgnoreCase("STATUSMSG") && !localName.equalsIgnoreCase("TXN_MODE") && !localName.equalsIgnoreCase("TRANSACTIONID") && !localName.equalsIgnoreCase("TRANSACTIONAMT") && !localName.equalsIgnoreCase("TRANSACTIONSTATUS") && !localName.equalsIgnoreCase("MERCHANTTRANSACTIONID") && !localName.equalsIgnoreCase("MERCHANTPOSTTYPE") && !localName.equalsIgnoreCase("MERCHANTKEY") && !localName.equalsIgnoreCase("AP_SECUREHASH") && !localName.equalsIgnoreCase("CUSTOMVAR") && !localName.equalsIgnoreCase("TXN_DATE_TIME") && !localName.equalsIgnoreCase("TXN_CURRENCY_CODE") && !localName.equalsIgnoreCase("TRANSACTIONVARIANT") && !localName.equalsIgnoreCase("CHMOD") && !localName.equalsIgnoreCase("BANKNAME") && !localName.equalsIgnoreCase("CARDISSUER") && !localName.equalsIgnoreCase("FULLNAME") && !localName.equalsIgnoreCase("EMAIL") && !localName.equalsIgnoreCase("CONTACTNO") && !localName.equalsIgnoreCase("MERCHANT_NAME") && !localName.equalsIgnoreCase("SETTLEMENT_DATE") && !localName.equalsIgnoreCase("SURCHARGE") && !localName.equalsIgnoreCase("BILLEDAMOUNT") && !localName.equalsIgnoreCase("ISRISK") && !localName.equalsIgnoreCase("CUSTOMERVPA");
        if(unlisted){
            // The key is the tag name as written in the document, even though matching above
            // ignores case.
            fields.put(localName,currentText);
            transaction.setExtraFields(fields);
        }
    } // endElement

    @Override
    public void startElement(String uri, String localName, String name, Attributes attrs)
    {
        // Clearing here makes an element with no text end with an empty string, not the previous
        // element's text, and keeps text from before this element out of its joined chunks.
        currentText = "";
        lastText = null;
        // Each TRANSACTION start tag begins a fresh object, which the child elements that follow
        // then fill.
        if (localName.equalsIgnoreCase("TRANSACTION")) transaction = new Transaction ();
    } // startElement
}
