<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Console error</title></head>
<body>
<p>The console failed: <%= String.valueOf(session.getAttribute("User-Exception")).replace("&", "&amp;").replace("<", "&lt;") %></p>
<p><a href="/IDSWebApp/IDSjsp/UnauthorizedAccess.jsp">Back to the login page</a></p>
</body></html>
