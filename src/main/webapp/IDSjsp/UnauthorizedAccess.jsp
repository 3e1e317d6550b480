<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Directory Server Web Administration</title></head>
<body>
<h1>Directory Server Web Administration</h1>
<p>You are not logged in.</p>
<form method="post" action="/IDSWebApp/IDSHome">
  <p>User ID: <input name="idsuserid"></p>
  <p>Password: <input type="password" name="idspasswd"></p>
  <p>Server: <input name="idsserver" value="localhost:1389"> (<code>consoleadmin</code> for the console administrator)</p>
  <p>Locale: <input name="idslocale" value="en_US"></p>
  <p><input type="submit" value="Log in"></p>
</form>
</body></html>
