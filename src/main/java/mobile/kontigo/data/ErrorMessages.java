/*
 * Polish error texts with an HTML h2 heading and newlines, passed to BackgroundTask.init by every
 * CartManager cart operation for no-connection, server and connection failures.
 */
package mobile.kontigo.data;

public class ErrorMessages {
    public static final String SERVER_ERROR_MESSAGE = "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.";
    public static final String NO_CONNECTION_MESSAGE = "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.";
    public static final String CONNECTION_ERROR_MESSAGE = "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia";
}
